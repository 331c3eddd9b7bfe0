/*
 * Handles button clicks on a dialog shown by a PermissionHelper, and the kind fixed at
 * construction chooses the action. Kind 0 loads the "IgnoringCheckDoze" preferences, picks a
 * battery message for two specific package names, and asks the system to exempt the app from
 * battery optimizations. It skips that request when the user has opted out or the app is already
 * exempt. Kind 1 records that opt-out, kind 2 does nothing, and any other kind opens the app's
 * details page in system settings. Kind 1 writes through helper.prefs, so that field must already
 * be assigned, as the kind 0 branch does.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import com.velveza.library.PermissionHelper;

/**
 * 电池优化对话框按钮监听器
 */
public final class BatteryOptimizationDialogListener implements DialogInterface.OnClickListener {
    public final PermissionHelper helper;
    public final int kind;

    public BatteryOptimizationDialogListener(PermissionHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        PermissionHelper helper = this.helper;
        switch (kind) {
            case 0:
                // The preferences are stored on the helper so a later kind 1 click writes the
                // opt-out flag to this same file.
                helper.prefs = helper.getSharedPreferences("IgnoringCheckDoze", Context.MODE_PRIVATE);
                // The labeled block lets a matching package set batteryMessage and skip the other
                // case; any other package leaves batteryMessage as it was.
                chooseMessage: {
                    String appPackage = helper.getPackageName();
                    switch (appPackage) {
                        case "com.velveza.aimusics":
                            helper.batteryMessage = helper.getString(com.velveza.aisecure.plus.R.string.check_battery_optimizations_message_aimusic);
                            break chooseMessage;
                        case "com.velveza.aifoto.plus":
                            helper.batteryMessage = helper.getString(com.velveza.aisecure.plus.R.string.check_battery_optimizations_message_aifoto);
                            break chooseMessage;
                        default:
                    }
                }
                String packageName = helper.getPackageName();
                Intent intent = new Intent();
                PowerManager powerManager = (PowerManager) helper.getSystemService(Context.POWER_SERVICE);
                // The request goes out only when IgnoringCheck is unset (default false) and the
                // package is still subject to battery optimization; otherwise the intent is built
                // but never started.
                if (!helper.prefs.getBoolean("IgnoringCheck", false) && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent.setData(Uri.parse("package:" + packageName));
                    // Request code 12347 lets the helper tell this result apart when it comes back
                    // through its activity-result handling.
                    helper.startActivityForResult(intent, 12347);
                }
                break;
            case 1:
                helper.prefs.edit().putBoolean("IgnoringCheck", true).apply();
                break;
            case 2:
                break;
            default:
                // Reached for every kind other than 0, 1 and 2; NEW_TASK lets the settings screen
                // start as its own task, and the dialog is then dismissed explicitly.
                Intent intent2 = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", helper.getPackageName(), null));
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                helper.startActivity(intent2);
                dialog.dismiss();
                break;
        }
    }
}
