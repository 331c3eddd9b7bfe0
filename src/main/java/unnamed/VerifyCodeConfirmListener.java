/*
 * Adapts VerifyPositiveListener to the newer login screen: the code it reads and trims goes to
 * SafeCall.call instead of to a VerifyRequest.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.velveza.aisecure.plus.login.LoginContainerActivity;

/**
 * OK of the two-step verification dialog: closes the keyboard and hands the entered code (trimmed)
 * once to the SafeCall's target, which sends the login again (the same OK as
 * VerifyPositiveListener).
 */
public final class VerifyCodeConfirmListener extends VerifyPositiveListener {
    public VerifyCodeConfirmListener(SafeCall safeCall, LoginContainerActivity activity, View dialogView, EditText editText) {
        // The parent's rules still apply here: the dialog is closed first, and no code is sent
        // once the activity is finishing or destroyed.
        super(activity, dialogView, editText, code -> safeCall.call(code));
    }
}
