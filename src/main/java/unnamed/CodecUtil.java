/*
 * Thin wrapper over media3's MediaCodecUtil, so callers can ask for a fallback decoder MIME type
 * without using that class directly.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

/**
 * Decoder lookup helpers.
 */
public final class CodecUtil {
    private CodecUtil() {
    }

    /** The MIME type a decoder may also use for the format (Dolby Vision to H.264/H.265), or null. */
    public static String alternativeMimeType(Format format) {
        return MediaCodecUtil.getAlternativeCodecMimeType(format);
    }
}
