package unnamed;

import androidx.media3.common.util.Log;

/** The player's log: media3's Log. */
public final class PlayerLog {
    private PlayerLog() {
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }
}
