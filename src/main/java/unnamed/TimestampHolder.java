/*
 * Immutable holder of a single long timestamp in milliseconds.
 */
package unnamed;

/**
 * A value stamped with the time (ms) it was taken.
 */
public final class TimestampHolder {
    public final long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }
}
