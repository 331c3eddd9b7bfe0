/*
 * Requests the keyboard for the code field every time the verification dialog of the newer login
 * screen is shown.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * When the two-step verification dialog appears, the code field gets the focus and the keyboard.
 */
public final class VerifyDialogShowListener implements DialogInterface.OnShowListener {
    public final SafeCall safeCall;
    public final AlertDialog dialog;
    public final EditText editText;

    public VerifyDialogShowListener(SafeCall safeCall, AlertDialog dialog, EditText editText) {
        this.safeCall = safeCall;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface d) {
        // Posting defers showKeyboard to the field's message queue, so it runs after onShow has
        // returned rather than inside the dialog's show call.
        editText.post(() -> LoginHelper.showKeyboard(editText));
    }
}
