/*
 * Immutable pair of the batch's uptime and its raw list of samples; the list is stored by
 * reference as given.
 */
package unnamed;

import java.util.List;

/**
 * One batch of pointer samples taken from a single input event (list of PointerSample).
 */
public final class PointerInputBatch {
    public final long uptime;
    public final List samples;

    public PointerInputBatch(long uptime, List samples) {
        this.uptime = uptime;
        this.samples = samples;
    }
}
