/*
 * Pairs a change map with its source batch. Both references are final, but their contents are
 * shared, not copied.
 */
package unnamed;

/**
 * Result of DataHolder.buildSnapshot: the pointer changes by id and the batch they came from.
 */
public final class InternalPointerEvent {
    public final LongKeyMap changes;
    public final PointerInputBatch batch;

    public InternalPointerEvent(LongKeyMap changes, PointerInputBatch batch) {
        this.changes = changes;
        this.batch = batch;
    }
}
