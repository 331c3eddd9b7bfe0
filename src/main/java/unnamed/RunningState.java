/*
 * Running-state value that passes its progress unchanged to TaskState.
 */
package unnamed;

/** TaskState of a running task with its progress. */
public class RunningState extends TaskState {
    public RunningState(int progress) {
        super(progress);
    }
}
