/*
 * Requests the keyboard for the code field whenever the verification dialog of the older login
 * screen is shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * When the two-step verification dialog of the older library's login screen appears, the code
 * field gets the focus and the keyboard.
 */
public final class VerifyShowListener implements DialogInterface.OnShowListener {
    public final VerifyRequest request;
    public final Dialog dialog;
    public final EditText editText;

    public VerifyShowListener(VerifyRequest request, Dialog dialog, EditText editText) {
        this.request = request;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface d) {
        // Posting waits for the field's message queue, so showKeyboard runs after onShow has
        // returned.
        editText.post(() -> LoginHelper.showKeyboard(editText));
    }
}
