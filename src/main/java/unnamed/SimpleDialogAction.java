/*
 * A dialog click listener that dismisses the dialog whatever button was pressed. which and kind
 * are not read.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dialog buttons that need nothing from the screen.
 * Kind 2: close the dialog (cancel).
 */
public final class SimpleDialogAction implements DialogInterface.OnClickListener {
    public final int kind;

    public SimpleDialogAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check keeps a call without a dialog from throwing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
