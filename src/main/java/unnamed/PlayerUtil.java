package unnamed;

import androidx.media3.common.util.Util;

/** The player's small helpers: the media3 Util values and conversions under the names the app uses. */
public final class PlayerUtil {
    public static final String DEVICE_DEBUG_INFO = Util.DEVICE_DEBUG_INFO;

    private PlayerUtil() {
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    public static float constrainValue(float value, float min, float max) {
        return Util.constrainValue(value, min, max);
    }
}
