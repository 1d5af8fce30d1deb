package app.ui;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Hands out connections and takes them back for reuse.
 */
public interface ConnectionPool extends Closeable {

    Connection acquire(InetSocketAddress address, boolean https, int readTimeout, int writeTimeout) throws IOException;

    void release(Connection connection);
}
