/*
 * Thin wrappers that pass a queue's buffer to Media3 CeaUtil, choosing the SEI parser or the
 * cc_data parser.
 */
package unnamed;

import androidx.media3.extractor.CeaUtil;

/**
 * Writes the CEA-608/708 captions carried in a sample to the caption outputs.
 */
public final class FrameUtils {
    private FrameUtils() {
    }

    /** Captions from SEI messages (H.264/H.265). */
    public static void consume(long timeUs, BoundedQueue queue, SampleOutput[] outputs) {
        // Only queue.buffer is handed on, so its current read position decides where parsing
        // starts.
        CeaUtil.consume(timeUs, queue.buffer, outputs);
    }

    /** Captions from MPEG-2 user data (cc_data). */
    public static void consumeUserData(long timeUs, BoundedQueue queue, SampleOutput[] outputs) {
        CeaUtil.consumeCcData(timeUs, queue.buffer, outputs);
    }
}
