/*
 * Dialog button listener that closes its dialog on any click.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button listener chosen by kind; kind 0 only closes the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Stored for callers only: onClick dismisses whatever the kind is.
     */
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Assumes a dialog is always passed in; a null would throw here.
        dialog.dismiss();
    }
}
