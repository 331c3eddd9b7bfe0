/*
 * Dialog button listener that closes the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button listener that only closes the dialog. Kind 0: the OK button of the login error
 * dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    /**
     * Kept for callers; it does not change what onClick does.
     */
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Called on the dialog passed in, with no null check.
        dialog.dismiss();
    }
}
