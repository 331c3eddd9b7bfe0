/*
 * Turns a year, a 1-based month and a day into a medium date string in the default locale.
 */
package unnamed;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date text for the filter screen; month is 1-based.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // clear() zeroes the time fields first, so the formatted date is not affected by the
        // current time of day.
        calendar.clear();
        // Calendar months are 0-based, so month 3 becomes 2 (March).
        calendar.set(year, month - 1, day);
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(calendar.getTime());
    }
}
