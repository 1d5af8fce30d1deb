package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    /** Copies to the end of the stream. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        in.transferTo(out);
    }

    /** One line without its CRLF. */
    public static String readLine(InputStream in) throws IOException {
        return LineReader.readLine(in, false, new ByteArrayOutputStream());
    }

    /** Skips exactly that many bytes; EOFException when the stream ends first. */
    public static void skip(InputStream in, long count) throws IOException {
        in.skipNBytes(count);
    }

    private StreamUtils() {
    }
}
