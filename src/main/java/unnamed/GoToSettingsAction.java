/*
 * Opens a system settings screen for the app and returns Unit, as a Kotlin two-argument callback.
 * Both arguments are ignored, so the same instance works for any dialog button.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * "Go to settings" of a permission dialog (called with the dialog and the button). Kind 2 opens
 * the app's notification settings (the app details page below API 26); other kinds open the app
 * details page.
 */
public final class GoToSettingsAction implements Function2<Object, Object, Object> {
    public final int kind;
    public final Activity activity;

    public GoToSettingsAction(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        Intent intent;
        // ACTION_APP_NOTIFICATION_SETTINGS exists only from API 26. On older devices kind 2 falls
        // back to the app details page.
        if (kind == 2 && Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            // The package URI, with a null fragment, names the app whose details page opens.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        // startActivity throws ActivityNotFoundException if no activity handles the intent;
        // nothing here catches it.
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
