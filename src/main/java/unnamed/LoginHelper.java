/*
 * Keyboard helpers for the login screen. dismiss picks a view to act on and passes it to
 * hideKeyboard, which asks the input method service to close the keyboard for that view's window.
 * showKeyboard focuses a view before it asks for the keyboard.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers of the login screen. dismiss() closes the soft keyboard, so error dialogs are not
 * covered by it.
 */
public final class LoginHelper {
    private LoginHelper() {
    }

    /** Hides the soft keyboard of the activity's focused view (or its window). */
    public static void dismiss(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still carries the window token, so the keyboard
        // closes anyway.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    /** Hides the soft keyboard shown for view's window. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; in that case nothing is hidden and no error is raised.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses view and shows the soft keyboard for it. */
    public static void showKeyboard(View view) {
        // Focus is requested first so that the keyboard request that follows targets this view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
