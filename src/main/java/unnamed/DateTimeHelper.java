/*
 * Each call builds its own SimpleDateFormat, so no formatter is shared between threads, and the
 * default locale and time zone are read afresh every time.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text of a millisecond time in the device's time zone, for the player's time
 * display.
 */
public final class DateTimeHelper {
    private DateTimeHelper() {
    }

    /** Example: "2024/05/31". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(millis));
    }

    /** Example: "13:05:09". */
    public static String formatTime(long millis) {
        // HH counts hours from 0 to 23.
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
