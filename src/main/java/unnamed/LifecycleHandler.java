/*
 * Three notifications, all defaulting to no-ops, so implementers override only the ones they need.
 */
package unnamed;

/**
 * Start, reset and stop notifications of a running task. Every method is optional.
 */
public interface LifecycleHandler {
    default void onStarted() {
    }

    default void onReset() {
    }

    default void onStopped() {
    }
}
