/*
 * Handles the dialog's OK button. onClick reads the code, hides the keyboard, dismisses the dialog
 * and then passes the code to sendCode, but only while the activity is alive. sendCode is chosen
 * by the constructor used: the public one targets a VerifyRequest, and the protected one lets a
 * subclass supply its own receiver.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.core.util.Consumer;

import com.velveza.libraryasustorlogin.ui.LoginActivity;

/**
 * OK of the two-step verification dialog of the older library's login screen: hides the keyboard,
 * closes the dialog and hands the entered code (trimmed) to the request, which sends the login
 * again while the screen is alive. VerifyCodeConfirmListener is the same OK for the newer login
 * screen, with its own receiver of the code.
 */
public class VerifyPositiveListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final View dialogView;
    private final EditText editText;
    /**
     * Where the code goes: VerifyRequest.submit for the public constructor, or the subclass's
     * receiver for the protected one.
     */
    private final Consumer<String> sendCode;

    public VerifyPositiveListener(VerifyRequest request, LoginActivity activity, View dialogView, EditText editText) {
        this(activity, dialogView, editText, code -> request.submit(activity, code));
    }

    protected VerifyPositiveListener(Activity activity, View dialogView, EditText editText, Consumer<String> sendCode) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.editText = editText;
        this.sendCode = sendCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null text becomes the empty string, and surrounding spaces are cut, e.g. " 123456 "
        // becomes "123456".
        String code = editText.getText() == null ? "" : editText.getText().toString().trim();
        LoginHelper.hideKeyboard(dialogView);
        if (dialog != null) {
            dialog.dismiss();
        }
        // A finishing or destroyed screen gets no code, so no login is sent from a screen that is
        // going away; the dialog is still closed either way.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            sendCode.accept(code);
        }
    }
}
