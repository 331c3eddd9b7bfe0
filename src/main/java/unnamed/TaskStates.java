/*
 * Non-instantiable holder of predefined TaskState constants; IDLE carries progress 0.
 */
package unnamed;

/** Shared TaskState values. */
public final class TaskStates {
    /** Nothing started yet. */
    public static final TaskState IDLE = new TaskState(0);

    private TaskStates() {
    }
}
