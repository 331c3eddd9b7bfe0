/*
 * Immutable state object whose one integer, progress, lets running states be ranked against each
 * other.
 */
package unnamed;

/**
 * State of a background task; progress orders running states (MultiRoleHolder.updateState).
 */
public class TaskState {
    public final int progress;

    public TaskState(int progress) {
        this.progress = progress;
    }
}
