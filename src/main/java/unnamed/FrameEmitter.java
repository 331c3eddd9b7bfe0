/*
 * Single-method interface; the sample time arrives as j, together with the queue holding the
 * payload.
 */
package unnamed;

/**
 * Hands the caption payload of one sample (at the given time in microseconds) to its outputs.
 */
public interface FrameEmitter {
    void drawFrames(long j, BoundedQueue queue);
}
