/*
 * Reuses sockets per address and scheme. acquire scans the idle deque under the lock, closing
 * ended or stale entries it passes, and returns the first live match; with none it connects a new
 * socket outside the lock, so a slow connect does not hold up other callers. release stamps
 * idleSince and pushes to the front, so the latest released match is found first; once the pool is
 * closed, released connections are closed instead of kept.
 */
package app.ui;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import javax.net.ssl.SSLSocketFactory;

/**
 * Keeps released, still open connections for reuse with the same address and scheme until they
 * have been idle for the given time.
 */
public final class TimedConnectionPool implements ConnectionPool {

    private final long maxIdleMillis;
    private final Deque<Connection> idle = new ArrayDeque<>();
    private boolean closed;

    public TimedConnectionPool(long maxIdleMillis) {
        this.maxIdleMillis = maxIdleMillis;
    }

    /**
     * Java's sockets have no write timeout, so writeTimeout bounds the connect instead.
     */
    @Override
    public Connection acquire(InetSocketAddress address, boolean https, int readTimeout, int writeTimeout) throws IOException {
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (Iterator<Connection> it = idle.iterator(); it.hasNext(); ) {
                Connection connection = it.next();
                // Entries seen before a match are purged: with maxIdleMillis 200, one released 300
                // ms ago is closed here whatever its address.
                if (connection.isClosed() || now - connection.idleSince > maxIdleMillis) {
                    it.remove();
                    close(connection);
                } else if (connection.address.equals(address) && connection.https == https) {
                    it.remove();
                    // A reused socket takes this caller's read timeout, not the one it was opened
                    // with.
                    connection.getSocket().setSoTimeout(readTimeout);
                    return connection;
                }
            }
        }
        Socket socket = new Socket();
        try {
            socket.connect(address, writeTimeout);
            if (https) {
                // TLS is layered over the already connected plain socket; the final true makes
                // closing the TLS socket close the plain one too.
                socket = ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, address.getHostString(), address.getPort(), true);
            }
            socket.setSoTimeout(readTimeout);
            return new Connection(socket, address, https);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }

    @Override
    public synchronized void release(Connection connection) {
        if (closed || connection.isClosed()) {
            close(connection);
        } else {
            connection.idleSince = System.currentTimeMillis();
            idle.push(connection);
        }
    }

    @Override
    public synchronized void close() {
        closed = true;
        idle.forEach(TimedConnectionPool::close);
        idle.clear();
    }

    private static void close(Connection connection) {
        try {
            connection.getSocket().close();
        } catch (IOException ignored) {
            // already unusable
        }
    }
}
