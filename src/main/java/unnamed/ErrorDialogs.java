/*
 * Static helpers for the UI layer. show builds a one-button AlertDialog from an error code and a
 * message, but only after it has checked that there is a context able to host the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a failed NAS request to the user: the message with the app's error code in brackets and
 * an OK button. Nothing is shown without a live screen.
 */
public final class ErrorDialogs {
    private ErrorDialogs() {
    }

    public static void show(Context context, int code, String message) {
        if (context == null) {
            return;
        }
        // A finishing or destroyed Activity can no longer host a window, so the dialog is skipped
        // instead of shown.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // A null or empty message leaves only the code: code 9305 with message "timeout" gives
        // "timeout (9305)", and with a null message gives "(9305)".
        String text = (message == null || message.isEmpty() ? "" : message + " ") + "(" + code + ")";
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A new value flow that starts with the given value (a kotlinx MutableStateFlow underneath). */
    public static MutableValueFlow mutableStateFlowOf(Object initialValue) {
        // Each call returns a new flow, so nothing is shared between callers.
        return new MutableValueFlow(initialValue);
    }
}
