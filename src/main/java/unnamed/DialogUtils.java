/*
 * Static helpers that build the app's AppCompat dialogs in one style: a message dialog with a
 * single OK button, a two-button confirmation and a custom-view dialog. The message and
 * confirmation dialogs are shown at once, but the custom-view dialog is returned unshown. The
 * aliases showMessage and createViewDialog only forward to showMessageDialog and
 * createCustomDialog, so any change in behaviour belongs in the methods they call. Progress is
 * shown through LoadingDialogs, wrapped in a ProgressHandle the caller later uses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aisecure.plus.R;

/**
 * Builds and shows the app's AppCompat alert dialogs (style DialogStyle).
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** Shows a message with a single OK button that runs onOk. */
    public static AlertDialog showMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        // The OK label comes from the app's own string resource rather than the platform's, and
        // that button is the dialog's only button.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), onOk)
                .create();
        // Shown before returning, so callers receive a dialog that is already visible.
        dialog.show();
        return dialog;
    }

    /** Same as showMessageDialog; the name the old library login uses. */
    public static AlertDialog showMessage(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        return showMessageDialog(context, title, message, onOk);
    }

    /**
     * A dialog holding a custom view, with a negative and a positive button; not shown yet, so
     * the caller can add an OnShowListener first.
     */
    public static Dialog createCustomDialog(Context context, String title, View view, String negativeText, DialogInterface.OnClickListener onNegative, String positiveText, DialogInterface.OnClickListener onPositive) {
        // setCancelable(false) stops Back and outside taps from closing the dialog, so it closes
        // only through one of its two buttons, and each of those runs its listener first.
        return new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle(title)
                .setView(view)
                .setCancelable(false)
                .setNegativeButton(negativeText, onNegative)
                .setPositiveButton(positiveText, onPositive)
                .create();
    }

    /** Shows a non-cancelable progress dialog with the message (used while a setting is applied). */
    public static ProgressHandle showProgress(Context context, String message) {
        // The caller must keep the returned handle to close the progress dialog once the work is
        // done; nothing here closes it.
        return new ProgressHandle(LoadingDialogs.show(context, message));
    }

    /**
     * Shows a two-button confirmation: negative runs onNegative, positive runs onPositive. Not
     * shown on a finishing activity.
     */
    public static AlertDialog showConfirmDialog(android.app.Activity activity, String title, boolean cancelable, String message,
            String negativeText, String positiveText, DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onPositive) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, onNegative)
                .setPositiveButton(positiveText, onPositive)
                .create();
        // Showing a dialog on a finishing or destroyed activity would fail, because its window is
        // gone. The dialog is still built and returned, so callers must not assume it is visible.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
        return dialog;
    }

    /** Same as createCustomDialog; the name the settings screen uses. */
    public static Dialog createViewDialog(Context context, String title, View view, String negativeText, DialogInterface.OnClickListener onNegative, String positiveText, DialogInterface.OnClickListener onPositive) {
        // Adds no behaviour of its own, so the settings screen's dialogs get exactly the same
        // non-cancelable setup.
        return createCustomDialog(context, title, view, negativeText, onNegative, positiveText, onPositive);
    }
}
