package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes HTTP/1.1 requests and reads responses over a connection's streams.
 */
public final class HttpCodec {

    /** Writes a GET request: request line, headers and the blank line. */
    public static void writeRequest(OutgoingRequest outgoing, OutputStream out) throws IOException {
        StringBuilder text = new StringBuilder("GET ").append(outgoing.request().getTarget())
                .append(' ').append(outgoing.version()).append("\r\n");
        for (String[] field : outgoing.request().headers().fields()) {
            text.append(field[0]).append(": ").append(field[1]).append("\r\n");
        }
        out.write(text.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** Reads the status line and the headers, leaving the body on the stream. */
    public static HttpResponse readResponse(InputStream in) throws IOException {
        String statusLine = StreamUtils.readLine(in);
        Headers headers = new Headers();
        for (String line = StreamUtils.readLine(in); !line.isEmpty(); line = StreamUtils.readLine(in)) {
            int colon = line.indexOf(':');
            headers.add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        // "HTTP/1.1 200 OK": the code is the second word.
        return new HttpResponse(Integer.parseInt(statusLine.split(" ")[1]), headers);
    }

    /** Reads past the body, framed by Content-Length, by chunked encoding, or by the end of the stream. */
    public static void discardBody(HttpResponse response, InputStream in) throws IOException {
        String length = response.headers().get("Content-Length");
        if ("chunked".equalsIgnoreCase(response.headers().get("Transfer-Encoding"))) {
            for (long size; (size = Long.parseLong(StreamUtils.readLine(in).split(";")[0].trim(), 16)) != 0; ) {
                StreamUtils.skip(in, size + 2);
            }
            while (!StreamUtils.readLine(in).isEmpty()) {
                // trailer fields
            }
        } else if (length != null) {
            StreamUtils.skip(in, Long.parseLong(length));
        } else {
            StreamUtils.copy(in, OutputStream.nullOutputStream());
        }
    }

    private HttpCodec() {
    }
}
