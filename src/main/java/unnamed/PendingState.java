/*
 * A TaskState subclass that only forwards its progress value.
 */
package unnamed;

/** TaskState of a task waiting to start. */
public class PendingState extends TaskState {
    public PendingState(int progress) {
        super(progress);
    }
}
