/*
 * Wraps one dialog so callers can close it without checking its state; repeated or late dismiss
 * calls do nothing.
 */
package unnamed;

import android.app.Dialog;

/** A progress dialog shown by DialogUtils.showProgress; dismiss() closes it once. */
public final class ProgressHandle {
    public final Dialog dialog;

    public ProgressHandle(Dialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        // The isShowing check makes a second call a no-op, and a null dialog is allowed.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // window already gone with its activity
            }
        }
    }
}
