/*
 * Holds the running parts of one login attempt so other threads can read them: the list is
 * copy-on-write and both references are volatile.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What one LoginFlow attempt has started: steps queued and not yet running (pendingTasks), the
 * connection probe (connectionTask) and the step now running (activeTask). Each may be empty or
 * null while the attempt has not reached that stage.
 */
public final class FlowState {
    /**
     * A thread can iterate this list while another adds to it, without a
     * ConcurrentModificationException.
     */
    public final List<Stoppable> pendingTasks = new CopyOnWriteArrayList<>();
    public volatile ConnectionTask connectionTask;
    public volatile Stoppable activeTask;
}
