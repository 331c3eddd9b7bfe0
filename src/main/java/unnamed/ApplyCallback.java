/*
 * Runs a completion step chosen by kind, with first and second holding the objects that step
 * needs.
 */
package unnamed;

import androidx.appcompat.widget.SwitchCompat;

import com.velveza.aisecure.plus.setting.SettingActivity;

/**
 * Completion callbacks of "apply" actions, chosen by kind. Kind 9 (SettingActivity's
 * notification switch): closes the "applying" progress dialog and shows the notification state
 * as it now is.
 */
public final class ApplyCallback implements NotificationHelper.Callback {
    public final int kind;
    public final Object first;
    public final Object second;

    public ApplyCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 9:
            default: {
                // first may be null and is then skipped; second must be a SettingActivity.
                ProgressHandle progress = (ProgressHandle) first;
                SettingActivity activity = (SettingActivity) second;
                if (progress != null) {
                    progress.dismiss();
                }
                // The dialog is closed even if the screen is gone; the switch is touched only
                // while the activity and its binding still exist.
                if (activity.isFinishing() || activity.isDestroyed() || activity.mBinding == null) {
                    return;
                }
                ((SwitchCompat) activity.mBinding.switchNotification).setChecked(activity.isNotificationEnabled());
                return;
            }
        }
    }
}
