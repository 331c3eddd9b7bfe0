/*
 * Listener implementation that only holds its owner; it declares no methods, so whatever it does
 * comes from code that reads owner.
 */
package unnamed;

/**
 * Time-change listener of PlaybackVideoActivity's timeline; owner is the activity, which
 * ScrollTimelineView reads to reach its binding and view model.
 */
public final class TimeChangedAdapter implements TimeChangedListener {
    public final Object owner;

    public TimeChangedAdapter(Object owner) {
        this.owner = owner;
    }
}
