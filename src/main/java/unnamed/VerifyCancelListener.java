/*
 * Dialog button handler that closes the verification prompt: the keyboard is hidden through the
 * dialog's own view, and then the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.velveza.libraryasustorlogin.ui.LoginActivity;

/**
 * Cancel of the two-step verification dialog of the older library's login screen: hides the
 * keyboard and closes the dialog; the login is not sent again.
 */
public final class VerifyCancelListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final View dialogView;

    public VerifyCancelListener(LoginActivity activity, View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden first, through the dialog's view, while that view is still on
        // screen.
        LoginHelper.hideKeyboard(dialogView);
        // A null dialog is tolerated; in that case only the keyboard is hidden.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
