/*
 * Holds only its two collaborators: the store, typed Object, and the WorkScheduler through which
 * the scheduling is done.
 */
package unnamed;

/**
 * Schedules the upload of waiting events: one upload job per transport context of its store.
 */
public final class EventScheduler {

    /** Schedules an upload job for a transport context. */
    public interface WorkScheduler {
        /**
         * attemptNumber and force are passed to the implementation, which decides what they
         * change.
         */
        void schedule(TransportInfo context, int attemptNumber, boolean force);
    }

    public final Object eventStore;
    public final WorkScheduler workScheduler;

    public EventScheduler(Object eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
