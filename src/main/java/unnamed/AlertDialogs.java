/*
 * Creates the two-button AlertDialogs from AlertDialog.Builder: build returns a non-cancelable
 * dialog with a custom view that is not yet shown, while show displays a text message at once.
 * Both take the button texts and listeners and return the dialog, so the caller can dismiss it
 * later.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's two-button alert dialogs (negative button first, then positive).
 */
public final class AlertDialogs {
    /**
     * Private, so the class only offers its static methods.
     */
    private AlertDialogs() {
    }

    /** A dialog with a custom view; not shown yet, so the caller can add listeners first. */
    public static AlertDialog build(Context context, String title, View view,
                                    String negativeText, DialogInterface.OnClickListener negative,
                                    String positiveText, DialogInterface.OnClickListener positive) {
        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // only the two buttons dismiss it; a null listener gives a button that simply closes it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setCancelable(false)
                .setNegativeButton(negativeText, negative)
                .setPositiveButton(positiveText, positive)
                .create();
    }

    /** Builds and shows a message dialog. */
    public static AlertDialog show(Context context, String title, boolean cancelable, String message,
                                   String negativeText, String positiveText,
                                   DialogInterface.OnClickListener negative,
                                   DialogInterface.OnClickListener positive) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, negative)
                .setPositiveButton(positiveText, positive)
                .create();
        // Showing attaches a window, so this must run on the main thread with an Activity context.
        dialog.show();
        return dialog;
    }
}
