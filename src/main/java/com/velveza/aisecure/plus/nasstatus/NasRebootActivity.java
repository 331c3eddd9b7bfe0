package com.velveza.aisecure.plus.nasstatus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import unnamed.PiLoginState;

/**
 * Status screen for a NAS that is rebooting. Its background work logs in again once the NAS is
 * back and reports StatusEvents (ActionDispatcher kind 13): on success the main screen opens with
 * the new login, on error a dialog leads back to the login screen.
 */
public final class NasRebootActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** The NAS answered the new login: keep it as the session and restart the main screen. */
    public void navigateAfterLogin(NasLoginInfoEntity entity) {
        PiLoginState.loginInfo = entity;
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Shows message with a single OK button handled by listener; not cancelable. */
    public void showErrorDialog(String message, DialogInterface.OnClickListener listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    /** Back to the login screen as a fresh task. */
    public void navigateToLogin() {
        Intent intent = new Intent(this, LoginContainerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
