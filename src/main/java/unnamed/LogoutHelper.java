/*
 * Clears the stored login in two steps. reset removes the remembered auto-login preference and the
 * in-memory login and its URL cache. clearLoginData runs reset first and then clears the session
 * repository and the session manager.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Drops the local login state: the remembered auto-login ("PREF_LOGIN_STAY_SIGN_IN"), the current
 * NAS login and its cached base URL. clearLoginData also ends the running sessions.
 */
public final class LogoutHelper {
    private LogoutHelper() {
    }

    /** Forgets the current login; the caller ends the sessions itself (MainActivity.logout). */
    public static void reset(Context context) {
        SharedPreferences preferences = (SharedPreferences) AppPreferences.Companion.getInstance(context).preferences;
        // The preference store can be missing; the in-memory login is cleared even then.
        if (preferences != null) {
            preferences.edit().remove("PREF_LOGIN_STAY_SIGN_IN").commit();
        }
        PiLoginState.loginInfo = null;
        PiLoginState.cache.reset();
    }

    /** Forgets the current login and ends the sessions (used before showing the login screen). */
    public static void clearLoginData(Context context) {
        reset(context);
        SessionRepository.getInstance().clear();
        SessionManager.getInstance().clear();
    }
}
