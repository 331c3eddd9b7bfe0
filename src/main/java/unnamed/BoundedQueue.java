/*
 * Capacity is fixed at construction; readers move through the bytes with the buffer's own position
 * and limit.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/**
 * A fixed-size byte buffer read from front to back (wraps media3's ParsableByteArray).
 */
public final class BoundedQueue {
    public final ParsableByteArray buffer;

    public BoundedQueue(int limit) {
        this.buffer = new ParsableByteArray(limit);
    }
}
