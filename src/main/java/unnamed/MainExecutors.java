/*
 * Holds one process-wide MainThreadExecutor, created when this class loads and shared by every
 * listener that uses it.
 */
package unnamed;

/**
 * Shared executors for task listeners.
 */
public final class MainExecutors {
    /** Runs listeners on the main thread. */
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();

    private MainExecutors() {
    }
}
