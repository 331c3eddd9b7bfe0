/*
 * Subclasses call navigateToLogin as their only exit. Both session holders are cleared before the
 * login activity is started. NEW_TASK together with CLEAR_TASK drops every activity in the current
 * task, and finish also ends this one in case it outlives the task switch.
 */
package com.velveza.aisecure.plus.nasstatus;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aisecure.plus.login.LoginContainerActivity;

import unnamed.AppGlobals;
import unnamed.PiLoginState;
import unnamed.SessionManager;
import unnamed.SessionRepository;

/**
 * Base of the NAS state screens (shutting down, sleeping, rebooting, removing a volume, bad
 * certificate). They only show the state; their one way out is back to the login screen.
 */
public abstract class BaseNasStatusActivity extends AppCompatActivity {
    /**
     * Ends the session and opens the login screen as a fresh task. With userLogout the login
     * screen gets "user_logout" (no automatic login into the NAS that just went away) and the
     * current login is kept in pendingLoginInfo to fill the form.
     */
    public void navigateToLogin(boolean userLogout) {
        SessionRepository.getInstance().clear();
        SessionManager.getInstance().clear();
        if (userLogout) {
            AppGlobals.pendingLoginInfo = PiLoginState.loginInfo;
        }
        Intent intent = new Intent(this, LoginContainerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The extra is always sent, false included, so the receiver can tell a user logout from a
        // plain return.
        intent.putExtra("user_logout", userLogout);
        startActivity(intent);
        finish();
    }
}
