package app.ui;

import lombok.Getter;

/**
 * A response's status code and headers; the body stays on the connection.
 */
public final class HttpResponse {

    @Getter
    private final int statusCode;

    private final Headers headers;

    public HttpResponse(int statusCode, Headers headers) {
        this.statusCode = statusCode;
        this.headers = headers;
    }

    public Headers headers() {
        return headers;
    }
}
