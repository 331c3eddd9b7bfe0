/*
 * Static helpers that read from a Context or Activity. They give the night flag of the current
 * configuration, hide the keyboard through the best available view, and return the application
 * label as a String.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.view.View;

/**
 * Small UI helpers of the older login library: the night-mode check (help pages add "?theme=1"
 * for the dark look), hiding the soft keyboard of an activity, and the app's label for the
 * messages that name the app.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** True when the current configuration uses the night (dark) theme. */
    public static boolean isDarkTheme(Context context) {
        // Masking keeps only the night bits of uiMode, so both the undefined and the not-night
        // values give false.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Hides the soft keyboard of the activity's focused view (or its window). */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view is used instead, so LoginHelper always gets a view
        // to work from.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        LoginHelper.hideKeyboard(view);
    }

    /** The app's label, e.g. for "%1$s privilege required". */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the CharSequence label that PackageManager returns into a plain
        // String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
