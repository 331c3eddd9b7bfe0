package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.velveza.aisecure.plus.login.LoginContainerActivity;

/**
 * OK of the two-step verification dialog: closes the keyboard and hands the entered code (trimmed)
 * once to the SafeCall's target, which sends the login again.
 */
public final class VerifyCodeConfirmListener implements DialogInterface.OnClickListener {
    public final SafeCall safeCall;
    public final LoginContainerActivity activity;
    public final View dialogView;
    public final EditText editText;

    public VerifyCodeConfirmListener(SafeCall safeCall, LoginContainerActivity activity, View dialogView, EditText editText) {
        this.safeCall = safeCall;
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
            safeCall.call(code);
        }
    }
}
