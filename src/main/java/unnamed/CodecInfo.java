/*
 * Answers format queries for one decoder from two flags fixed at construction; neither method
 * looks at the format it is given, so every format gets the same answers.
 */
package unnamed;

import androidx.media3.common.Format;

/**
 * What is known about one decoder: its MIME type and whether it supports and can take a format,
 * as told by the code that listed it.
 */
public final class CodecInfo {
    public final String mimeType;
    public final boolean supported;
    public final boolean compatible;

    public CodecInfo(String mimeType, boolean supported, boolean compatible) {
        this.mimeType = mimeType;
        this.supported = supported;
        this.compatible = compatible;
    }

    /** Whether the decoder supports the format; the flag is kept for callers' signature. */
    public boolean isFormatSupported(Format format, boolean checkPerformance) {
        return supported;
    }

    /**
     * Returns the compatible flag, whatever format is asked about.
     */
    public boolean isCompatible(Format format) {
        return compatible;
    }
}
