/*
 * Dialog button listener that only closes the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

/** OK of a message dialog of the older library's login screen: closes the dialog. */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check keeps a click that arrives without a dialog from throwing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
