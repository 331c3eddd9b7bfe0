/*
 * The class builds on PermissionHelperActivity. requestPermission wraps the caller's callback:
 * after the system answers, any permission that is both refused and no longer requestable triggers
 * the settings dialog before the caller sees the results. The battery check runs from onCreate
 * only on a fresh start. It is skipped when the user chose never ask or when the exemption is
 * already held. prefs is assigned by checkBatteryOptimizations and stays null until that has run.
 */
package com.velveza.library;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aisecure.plus.R;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.BatteryOptimizationDialogListener;

/**
 * Older permission base activity: requestPermission points the user to the app settings when a
 * permission is denied for good, and checkBatteryOptimizations asks for the battery optimization
 * exemption (BatteryOptimizationDialogListener: 0 ask, 1 never ask again, 2 later, 3 settings).
 */
public class PermissionHelper extends PermissionHelperActivity {
    /** Prefs "IgnoringCheckDoze", set when the exemption is asked for. */
    public SharedPreferences prefs;
    /** Message of the battery optimization dialog; may be replaced per app. */
    public String batteryMessage;

    /** A screen built on this helper (the launcher) asks for the exemption when it is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null after a rotation or a restore, so the dialog is not
        // offered again then.
        if (savedInstanceState == null) {
            checkBatteryOptimizations();
        }
    }

    public final void requestPermission(String[] permissions, Function1 callback) {
        requestPermissionsWithCallback(permissions, results -> {
            // This becomes true if any denied permission is permanent, so the settings dialog
            // appears at most once however many permissions match.
            boolean permanentlyDenied = false;
            for (Object entry : ((Map) results).entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                // A missing or non-TRUE value counts as denied.
                if (!Boolean.TRUE.equals(e.getValue()) && isPermanentlyDenied((String) e.getKey())) {
                    permanentlyDenied = true;
                }
            }
            if (permanentlyDenied) {
                // The dialog is shown before the callback runs, and the callback still receives
                // every result, granted ones included.
                showPermissionSettingsDialog();
            }
            callback.invoke(results);
            return Unit.INSTANCE;
        });
    }

    /** Explains that the permission can only be granted in the app settings, and opens them. */
    public final void showPermissionSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_dialog_title_permission)
                .setMessage(getString(R.string.permission_msg_user_denied_access_file_permission_to_setting, getString(R.string.app_name)))
                .setNegativeButton(R.string.permission_dialog_action_not_now, new BatteryOptimizationDialogListener(this, 2))
                .setPositiveButton(R.string.permission_dialog_action_go_to_settings, new BatteryOptimizationDialogListener(this, 3))
                .show();
    }

    /** Asks to exempt the app from battery optimization unless the user has opted out. */
    public final void checkBatteryOptimizations() {
        prefs = getSharedPreferences("IgnoringCheckDoze", MODE_PRIVATE);
        // Either the stored opt-out flag or an exemption already granted ends the check with no
        // dialog.
        if (prefs.getBoolean("IgnoringCheck", false)
                || ((PowerManager) getSystemService(POWER_SERVICE)).isIgnoringBatteryOptimizations(getPackageName())) {
            return;
        }
        // The default string is used only when nothing has been assigned, so a message set before
        // the check is kept.
        if (batteryMessage == null) {
            batteryMessage = getString(R.string.check_battery_optimizations_message);
        }
        new AlertDialog.Builder(this)
                .setMessage(batteryMessage)
                .setPositiveButton(R.string.ok, new BatteryOptimizationDialogListener(this, 0))
                .setNegativeButton(R.string.check_battery_optimizations_never_ask, new BatteryOptimizationDialogListener(this, 1))
                .setNeutralButton(R.string.cancel, new BatteryOptimizationDialogListener(this, 2))
                .show();
    }
}
