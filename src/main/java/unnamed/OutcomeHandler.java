/*
 * A two-argument callback: a SuccessOutcome or null, and the Runnable to run next.
 */
package unnamed;

/**
 * Handles an outcome: success is the outcome when it succeeded, otherwise null; then runs
 * the action built for that outcome.
 */
public interface OutcomeHandler {
    void handle(SuccessOutcome success, Runnable action);
}
