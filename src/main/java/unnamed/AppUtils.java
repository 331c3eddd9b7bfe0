/*
 * Reads the app's display name from its ApplicationInfo.
 */
package unnamed;

import android.content.Context;

/**
 * Small helpers about the running app.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The app's name as shown in the launcher. */
    public static String appLabel(Context context) {
        // The label is resolved through the package manager, so it follows the current locale;
        // toString turns the CharSequence into a String.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
