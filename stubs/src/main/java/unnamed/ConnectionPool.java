package unnamed;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

/**
 * Replacement for OkHttp's ConnectionPool: the idle-connection limits of a client. Connections are
 * kept alive by the JDK's HttpURLConnection cache; a pool that keeps nothing idle asks the server
 * to close each connection after its response.
 */
public final class ConnectionPool {
    public final int maxIdleConnections;

    public ConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        if (keepAliveDuration <= 0L) {
            throw new IllegalArgumentException("keepAliveDuration <= 0: " + keepAliveDuration);
        }
        this.maxIdleConnections = maxIdleConnections;
    }

    /** The shared default pool of ProviderHolder: 5 idle connections kept for 5 minutes. */
    public ConnectionPool(ProviderHolder holder) {
        this(5, 5L, TimeUnit.MINUTES);
    }

    public void apply(HttpURLConnection connection) {
        if (maxIdleConnections == 0) {
            connection.setRequestProperty("Connection", "close");
        }
    }
}
