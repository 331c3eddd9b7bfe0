/*
 * Turns one-based status codes into zero-based ordinals by subtracting one, with no range check.
 */
package unnamed;

/**
 * Status values of AsyncLoadTask as enum-like ordinals: 1 (pending) is 0, 2 (running) is 1,
 * 3 (finished) is 2.
 */
public final class TaskStatus {
    private TaskStatus() {
    }

    public static int ordinal(int status) {
        return status - 1;
    }
}
