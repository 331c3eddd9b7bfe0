/*
 * A dialog click listener that dismisses the dialog whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog ("not now", "cancel"); the kind tells the callers
 * apart and changes nothing.
 */
public final class NoOpAction implements DialogInterface.OnClickListener {
    /**
     * Stored only; onClick never reads it.
     */
    public final int kind;

    public NoOpAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
