/*
 * Holder of a single shared default instance; the class adds no state or behavior of its own.
 */
package unnamed;

/**
 * Runs the background tasks of a connection pool (OkHttp's TaskRunner); DEFAULT is the shared one.
 */
public final class TaskScheduler {
    public static final TaskScheduler DEFAULT = new TaskScheduler();
}
