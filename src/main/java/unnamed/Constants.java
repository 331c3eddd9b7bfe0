/*
 * Holds string keys only, and the private constructor keeps anyone from creating an instance.
 */
package unnamed;

/**
 * Intent extra keys shared between screens.
 */
public final class Constants {
    /** Recording time (ms) at which playback should start; absent means the first recording. */
    public static final String VELVEZA_PLAYBACK_FILE_TIME = "VELVEZA_PLAYBACK_FILE_TIME";

    private Constants() {
    }
}
