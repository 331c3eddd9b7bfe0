/*
 * Builds a platform AlertDialog with OK and Cancel buttons, shows it, and returns the shown dialog
 * so the caller can dismiss it later.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows simple confirmation dialogs: OK runs the listener, Cancel only closes the dialog.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** A null title shows the dialog without a title. */
    public static AlertDialog showConfirm(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        // A null negative listener still shows Cancel, and pressing it only closes the dialog,
        // because AlertDialog closes itself after any button click.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null);
        if (title != null) {
            builder.setTitle(title);
        }
        // show() creates the dialog and displays it in one call, so the returned dialog is already
        // on screen.
        return builder.show();
    }
}
