/*
 * Protocol versions; toString yields the exact token HttpCodec appends into the request line.
 */
package app.ui;

public enum HttpVersion {
    HTTP_1_1("HTTP/1.1");

    private final String text;

    HttpVersion(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
