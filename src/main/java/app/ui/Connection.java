package app.ui;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One socket to a server, with buffered streams that stay with it while it is kept alive.
 */
public final class Connection {

    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;
    final InetSocketAddress address;
    final boolean https;
    long idleSince;
    private volatile boolean ended;

    Connection(Socket socket, InetSocketAddress address, boolean https) throws IOException {
        this.socket = socket;
        this.address = address;
        this.https = https;
        this.out = new BufferedOutputStream(socket.getOutputStream());
        // Remembers when the server has closed its side, so the pool does not hand this one out again.
        this.in = new FilterInputStream(new BufferedInputStream(socket.getInputStream())) {
            @Override
            public int read() throws IOException {
                return ended(super.read());
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return ended(super.read(b, off, len));
            }
        };
    }

    private int ended(int result) {
        if (result == -1) {
            ended = true;
        }
        return result;
    }

    public Socket getSocket() {
        return socket;
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /** Whether the socket is closed or the server has ended the stream. */
    boolean isClosed() {
        return ended || socket.isClosed();
    }
}
