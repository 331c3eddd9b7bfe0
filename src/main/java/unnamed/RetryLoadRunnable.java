/*
 * Runnable that retries loading the saved login, checking first that the activity can still take
 * the call.
 */
package unnamed;

import com.velveza.libraryasustorlogin.ui.LoginActivity;

/**
 * Posted by the older library's login screen when no saved login exists yet: tries
 * loadSavedLogin again while the screen is alive.
 */
public final class RetryLoadRunnable implements Runnable {
    public final LoginActivity activity;

    public RetryLoadRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The posted runnable may run after the screen has started closing, so a finishing or
        // destroyed activity is left untouched.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.loadSavedLogin();
        }
    }
}
