/*
 * Routes a dialog button click by kind to an action on target, and each kind's cast fixes the type
 * target must have. Kind 1 closes the login progress dialog through the activity, kind 2 stores a
 * flag and asks for the notification permission, and every other kind just dismisses the clicked
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.velveza.aisecure.plus.login.LoginContainerActivity;

/**
 * Dialog button listener chosen by kind. Kind 1: the cancel button of the login progress dialog
 * closes it (the login result that still arrives is then shown without a progress dialog).
 * Other kinds close the dialog.
 */
public final class ClickCallback implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                ((LoginContainerActivity) target).dismissProgressDialog();
                return;
            case 2: {
                // "Understood" on the main screen's notification notice: remember that it was
                // asked, then ask for POST_NOTIFICATIONS.
                com.velveza.aisecure.plus.MainActivity activity = (com.velveza.aisecure.plus.MainActivity) target;
                android.content.SharedPreferences preferences = (android.content.SharedPreferences) CallHolder.Companion.getInstance(activity).preferences;
                // Without a preferences store the flag is not saved, but the permission is still
                // requested.
                if (preferences != null) {
                    preferences.edit().putBoolean("KEY_IS_NOTIFICATION_REQUESTED", true).apply();
                }
                // 1009 comes back as the request code in the activity's
                // onRequestPermissionsResult, which tells this request apart there.
                activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1009);
                dialog.dismiss();
                return;
            }
            default:
                dialog.dismiss();
        }
    }
}
