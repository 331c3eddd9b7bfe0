/*
 * Lookup table from status ordinals to switch case numbers; an out-of-range ordinal throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

/**
 * Switch map over TaskStatus ordinals: running gives case 1, finished gives case 2, pending
 * gives 0 (no case).
 */
public final class TaskStatusMap {
    public static final int[] statusSwitch = {0, 1, 2};

    private TaskStatusMap() {
    }
}
