/*
 * Keeps the login hand-off in static fields, alongside two helpers that share no state with them.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * Login info handed from one screen to the login screen (MainActivity.logout fills it,
 * LoginContainerActivity.tryAutoLogin takes it once), and small static helpers.
 */
public final class AppGlobals {
    /**
     * Keeps its value until some caller sets it back to null.
     */
    public static NasLoginInfoEntity pendingLoginInfo;
    public static Object pendingLoginExtra;

    private AppGlobals() {
    }

    /** Hides the soft keyboard from the activity's focused view (or its window). */
    public static void hideSoftKeyboard(android.app.Activity activity) {
        android.view.inputmethod.InputMethodManager manager =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // With nothing focused, the decor view's token is used; it still identifies the activity's
        // window.
        android.view.View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        // If the input service is unavailable, the call is skipped instead of failing.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The array as a fixed-size list backed by it (writes go through to the array). */
    public static java.util.List<Object> asList(Object[] array) {
        // add or remove on the result throws UnsupportedOperationException, while set writes into
        // the array.
        return java.util.Arrays.asList(array);
    }
}
