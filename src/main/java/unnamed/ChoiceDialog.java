/*
 * Keeps the selected mode of a two-mode dialog; applyMode sets it before calling the listener with
 * a null view, so the listener has to read selectedMode rather than the view.
 */
package unnamed;

import android.view.View;

/**
 * A dialog that shows one of two modes; the click listener redraws it for the selected mode.
 */
public class ChoiceDialog {
    public int selectedMode;
    public View.OnClickListener clickListener;

    /** Switches the dialog to mode and lets the click listener redraw it. */
    public static void applyMode(ChoiceDialog dialog, int mode) {
        dialog.selectedMode = mode;
        if (dialog.clickListener != null) {
            dialog.clickListener.onClick(null);
        }
    }
}
