/*
 * Immutable settings holder. The constructor stores all six values as given, with no range or null
 * checks, and callers read the public final fields directly.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Connection pool settings (OkHttp's RealConnectionPool): idle connection limit, keep-alive,
 * event listener and the connection finder settings.
 */
public final class ConnectionPoolImpl {
    public final TaskScheduler scheduler;
    public final int maxIdleConnections;
    /**
     * keepAlive is counted in unit; for example, 5 with TimeUnit.MINUTES means five minutes.
     */
    public final long keepAlive;
    public final TimeUnit unit;
    public final ConnectionEvents events;
    public final ConnectionFinderFactory finderFactory;

    public ConnectionPoolImpl(TaskScheduler scheduler, int maxIdleConnections, long keepAlive, TimeUnit unit,
            ConnectionEvents events, ConnectionFinderFactory finderFactory) {
        this.scheduler = scheduler;
        this.maxIdleConnections = maxIdleConnections;
        this.keepAlive = keepAlive;
        this.unit = unit;
        this.events = events;
        this.finderFactory = finderFactory;
    }
}
