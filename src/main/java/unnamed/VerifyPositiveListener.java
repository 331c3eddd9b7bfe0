package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.velveza.libraryasustorlogin.ui.LoginActivity;

/**
 * OK of the two-step verification dialog of the older library's login screen: hides the keyboard,
 * closes the dialog and hands the entered code (trimmed) to the request, which sends the login
 * again while the screen is alive.
 */
public final class VerifyPositiveListener implements DialogInterface.OnClickListener {
    public final VerifyRequest request;
    public final LoginActivity activity;
    public final View dialogView;
    public final EditText editText;

    public VerifyPositiveListener(VerifyRequest request, LoginActivity activity, View dialogView, EditText editText) {
        this.request = request;
        this.activity = activity;
        this.dialogView = dialogView;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String code = editText.getText() == null ? "" : editText.getText().toString().trim();
        LoginHelper.hideKeyboard(dialogView);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            request.submit(activity, code);
        }
    }
}
