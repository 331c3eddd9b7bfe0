/*
 * Formats epoch milliseconds as UTC calendar-day strings, and exposes the preferences key that
 * holds the day counter.
 */
package unnamed;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Day stamps for the daily counters kept in a preferences DataStore: each counter key holds the set
 * of days ("yyyy-MM-dd", UTC) it was seen on, and {@link #countKey} how many sets still contain
 * today (ActionDispatcher kind 6 trims the sets to today).
 */
public final class TimeFormatter {
    /** Number of counter sets that contain today's stamp. */
    public static final Preferences.Key<Long> countKey = PreferencesKeys.longKey("count");

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, which is why formatTime is
     * synchronized around this one shared instance.
     */
    private final SimpleDateFormat format;

    public TimeFormatter() {
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // UTC makes the day boundary the same on every device whatever its time zone; for example,
        // 0 ms formats as 1970-01-01.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public synchronized String formatTime(long millis) {
        return format.format(new Date(millis));
    }
}
