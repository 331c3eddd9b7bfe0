/*
 * Immutable set of settings handed to a connection pool. It stores what it is given without
 * checking, so a zero or negative timeout reaches the code that reads it unchanged. The three
 * request timeouts and the two socket timeouts are separate values, and the scheduler and route
 * holder are shared references.
 */
package unnamed;

/**
 * Settings a connection pool uses to find connections: timeouts in milliseconds, retry and fast
 * fallback flags and the route holder.
 */
public final class ConnectionFinderFactory {
    public final TaskScheduler scheduler;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    public final int socketConnectTimeout;
    public final int socketReadTimeout;
    public final boolean retryOnFailure;
    public final boolean fastFallback;
    public final DataHolder routes;

    public ConnectionFinderFactory(TaskScheduler scheduler, int connectTimeout, int readTimeout, int writeTimeout,
            int socketConnectTimeout, int socketReadTimeout, boolean retryOnFailure, boolean fastFallback,
            DataHolder routes) {
        this.scheduler = scheduler;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.socketConnectTimeout = socketConnectTimeout;
        this.socketReadTimeout = socketReadTimeout;
        this.retryOnFailure = retryOnFailure;
        this.fastFallback = fastFallback;
        this.routes = routes;
    }
}
