/*
 * Value object pairing a nullable clip start with a nullable offset, both in milliseconds.
 * Equality and hashing compare both fields, nulls included.
 */
package unnamed;

/**
 * Where a clip plays from: the clip's start time (ms since the epoch) and the offset into it (ms).
 */
public final class PlaybackPosition {
    public final Long startMillisecond;
    public final Long offset;

    public PlaybackPosition(Long startMillisecond, Long offset) {
        this.startMillisecond = startMillisecond;
        this.offset = offset;
    }

    /** The wall-clock time of the current position, or of the start when the offset is unknown. */
    public long timeMillis() {
        // A missing start counts as 0. Example: start 1000 with offset 250 gives 1250; with the
        // offset null it gives 1000; with the start null and offset 250 it gives 250.
        long start = startMillisecond == null ? 0L : startMillisecond;
        return offset == null ? start : start + offset;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlaybackPosition)) {
            return false;
        }
        PlaybackPosition other = (PlaybackPosition) o;
        return java.util.Objects.equals(startMillisecond, other.startMillisecond) && java.util.Objects.equals(offset, other.offset);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(startMillisecond, offset);
    }
}
