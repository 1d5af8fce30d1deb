package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class LineReader {

    /**
     * Reads one line through the buffer and returns it without its {@code \n} or {@code \r\n}.
     * Throws EOFException when the stream ends with nothing read, or, unless lastLineWithoutBreak
     * is set, in the middle of a line.
     */
    public static String readLine(InputStream in, boolean lastLineWithoutBreak, ByteArrayOutputStream buf) throws IOException {
        buf.reset();
        int c;
        while ((c = in.read()) != '\n') {
            if (c == -1) {
                if (buf.size() == 0 || !lastLineWithoutBreak) {
                    throw new EOFException();
                }
                return buf.toString();
            }
            buf.write(c);
        }
        String line = buf.toString();
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }

    private LineReader() {
    }
}
