/*
 * Wraps an AlertDialog whose only content is a ProgressBar. setCancelable(false) stops back
 * presses and outside taps from closing it, so dismiss must be called.
 */
package unnamed;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Small blocking progress dialog shown while a live-view command (manual record) runs.
 */
public final class LiveViewDialog {
    public final AlertDialog dialog;

    public LiveViewDialog(Activity activity) {
        ProgressBar progressBar = new ProgressBar(activity);
        // Converts 24 dp to pixels, for example 72 at density 3.0.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        dialog = new AlertDialog.Builder(activity).setView(progressBar).setCancelable(false).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Checking isShowing lets dismiss be called when the dialog is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
