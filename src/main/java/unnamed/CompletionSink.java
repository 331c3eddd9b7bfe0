/*
 * Callback through which a failed task hands its exception on.
 */
package unnamed;

/**
 * Receives the failure of an asynchronous task and completes the waiting future with it.
 */
public interface CompletionSink {
    void reportError(Exception exception);
}
