package com.velveza.aisecure.plus.nasstatus;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import unnamed.PermissionRequestLauncher;
import unnamed.PiLoginState;
import unnamed.SessionManager;
import unnamed.SessionRepository;

/**
 * Base of the NAS state screens (shutting down, sleeping, rebooting, removing a volume, bad
 * certificate). They only show the state; their one way out is back to the login screen.
 */
public abstract class BaseNasStatusActivity extends AppCompatActivity {
    /** NAS states in the status call's "status" ("0" is running) that have a screen of their own. */
    public static final String STATUS_SHUTDOWN = "shutdown";
    public static final String STATUS_SLEEP = "sleep";
    public static final String STATUS_REBOOT = "reboot";
    public static final String STATUS_REMOVE_VOLUME = "remove_volume";
    /** LoginStatusChecker's name for a certificate the device does not accept. */
    public static final String STATUS_CERTIFICATE_INVALID = "CERTIFICATE_INVALID";

    /** The state screen for a polled NAS state, or null when the state has none. */
    public static Class<? extends BaseNasStatusActivity> screenFor(String status) {
        if (STATUS_SHUTDOWN.equals(status)) return NasShutDownActivity.class;
        if (STATUS_SLEEP.equals(status)) return NasSuspendActivity.class;
        if (STATUS_REBOOT.equals(status)) return NasRebootActivity.class;
        if (STATUS_REMOVE_VOLUME.equals(status)) return NasRemoveVolumeActivity.class;
        if (STATUS_CERTIFICATE_INVALID.equals(status)) return NasCertificateInvalidActivity.class;
        return null;
    }

    /**
     * Opens the screen of a polled NAS state in place of the session's screens, unless that state
     * has no screen or a state screen is already in front.
     */
    public static boolean showState(Context context, String status, Object current) {
        Class<? extends BaseNasStatusActivity> screen = screenFor(status);
        if (screen == null || current instanceof BaseNasStatusActivity) {
            return false;
        }
        Intent intent = new Intent(context, screen);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NasLoginInfoEntity info = PiLoginState.loginInfo;
        if (info != null) {
            intent.putExtra(NasCertificateInvalidActivity.EXTRA_IP_URL, info.getIpUrl());
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Ends the session and opens the login screen as a fresh task. With userLogout the login
     * screen gets "user_logout" (no automatic login into the NAS that just went away) and the
     * current login is kept in pendingLoginInfo to fill the form.
     */
    public void navigateToLogin(boolean userLogout) {
        SessionRepository.getInstance().clear();
        SessionManager.getInstance().clear();
        if (userLogout) {
            PermissionRequestLauncher.pendingLoginInfo = PiLoginState.loginInfo;
        }
        Intent intent = new Intent(this, LoginContainerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("user_logout", userLogout);
        startActivity(intent);
        finish();
    }
}
