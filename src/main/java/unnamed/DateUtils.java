/*
 * Stateless statics of two sorts: conversions of millisecond times and calendar fields into keys,
 * seconds and text, and dialog builders that return null without showing anything when the
 * activity is null or finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: the day key of the in-memory recordings cache (NotificationParams) and time
 * conversions used by playback.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** The cache key of the local day containing timeMillis, as yyyy-MM-dd. */
    public static String formatDateKey(long timeMillis) {
        // Locale.US keeps the key in ASCII digits on every device. The time zone is the device's,
        // so one instant can map to a different key after the zone changes.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    /** Whole seconds, cut toward zero. */
    public static long millisToSeconds(long millis) {
        // Integer division cuts toward zero: 1999 gives 1, and -1500 gives -1.
        return millis / 1000L;
    }

    /** Seconds rounded to the nearest whole second. */
    public static long millisToSecondsRounded(long millis) {
        // Math.round rounds halves upward: 1500 gives 2, 1499 gives 1, and -1500 gives -1.
        return Math.round(millis / 1000.0);
    }

    /**
     * Shows a message dialog with an optional negative and a positive button (a null text leaves
     * the button out). Nothing is shown once the activity is finishing.
     */
    public static AlertDialog showDialog(Activity activity, String title, boolean cancelable, String message,
                                         String negativeText, String positiveText,
                                         DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // A null text drops the button even when a listener is given, while a button with a null
        // listener still closes the dialog when pressed.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negative);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positive);
        }
        return builder.show();
    }

    /** Shows the blocking progress dialog of a live-view command; null without an activity. */
    public static LiveViewDialog createDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The dialog is shown before it is returned; nothing here dismisses it.
        LiveViewDialog dialog = new LiveViewDialog(activity);
        dialog.show();
        return dialog;
    }

    /** Shows a message with a single OK button handled by listener. */
    public static AlertDialog showMessageDialog(Activity activity, String title, String message,
                                                DialogInterface.OnClickListener listener) {
        // activity must not be null, because getString is called on it before showDialog can
        // check.
        return showDialog(activity, title, true, message, null, activity.getString(android.R.string.ok), null, listener);
    }
    /**
     * The date line of the recordings calendar: the day (month one-based) in the device's medium
     * date format; empty while any part is still unset (-1).
     */
    public static String formatDate(int year, int month, int day) {
        // Only the ranges are checked: month 0 or day 0 gives empty text, but day is not compared
        // with the month's length.
        if (year < 0 || month < 1 || month > 12 || day < 1) {
            return "";
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, hence month - 1. Calendar is lenient, so day 31 of month
        // 4 rolls over into May 1.
        calendar.set(year, month - 1, day);
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()).format(calendar.getTime());
    }
}
