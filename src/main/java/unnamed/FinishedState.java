/*
 * Marks a task state as final, keeping only its progress value.
 */
package unnamed;

/** TaskState of a task that has ended; it is not replaced any more. */
public class FinishedState extends TaskState {
    public FinishedState(int progress) {
        super(progress);
    }
}
