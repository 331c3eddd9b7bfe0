/*
 * Builds a blocking progress dialog in code, without a layout resource, shows it and hands it back
 * to the caller.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Non-cancelable progress dialog with a spinner and a message, shown at once. */
public final class LoadingDialogs {
    private LoadingDialogs() {
    }

    public static Dialog show(Context context, String message) {
        Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 24 dp converted to pixels: at density 2.0 this gives 48 px on every side of the layout.
        // The text gets half of that, 24 px, on its left only, which separates it from the
        // spinner.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding / 2, 0, 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
        // Back and outside touches cannot close it, so the caller must keep the returned dialog
        // and dismiss it itself.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
