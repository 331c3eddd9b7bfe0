/*
 * Implements the passcode lock. Static helpers own the private prefs file holding the salted hash,
 * biometric flag, latency and notification rule. The activity runs one of three entry flows chosen
 * by EXTRA_MODE. The static locked flag is shared across the process: lockIfNeeded sets it and
 * starts the unlock screen, coverIfLocked keeps that screen in front while it is set, and only
 * unlocked() clears it after a correct passcode or biometric. Set and verify report success to
 * their caller with RESULT_OK.
 */
package com.velveza.libraryasustorpasscodelock.ui;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.velveza.aisecure.plus.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Passcode entry screen of the passcode lock, and the lock's store. Modes: MODE_UNLOCK asks for
 * the passcode (or a biometric) when the app comes back to the foreground, MODE_SET takes a new
 * passcode twice and saves it, MODE_VERIFY checks the current one before it is changed or turned
 * off. The passcode is kept only as SHA-256(salt + passcode) in the library's own prefs.
 */
public final class PasscodeActivity extends AppCompatActivity {
    /**
     * Intent extra for the mode; when it is absent, onCreate uses MODE_UNLOCK.
     */
    public static final String EXTRA_MODE = "passcode_mode";
    public static final int MODE_UNLOCK = 0;
    public static final int MODE_SET = 1;
    public static final int MODE_VERIFY = 2;

    public static final String PREFS_NAME = "passcodeLock";
    public static final String KEY_HASH = "passcode_hash";
    public static final String KEY_SALT = "passcode_salt";
    public static final String KEY_BIOMETRIC = "biometric";
    /** Seconds the app may stay in the background before the passcode is asked again. */
    public static final String KEY_AUTH_LATENCY = "auth_latency";
    /** 0 shows event notifications in full on the lock screen, 1 hides their content. */
    public static final String KEY_LOCK_NOTIFICATION = "lock_notification";
    /**
     * Applied only when a new passcode is set; verify and unlock accept any length and just
     * compare hashes.
     */
    public static final int MIN_LENGTH = 4;

    /** True from the moment the lock applies until the passcode or a biometric is accepted. */
    private static boolean locked;

    /**
     * Chosen once in onCreate from EXTRA_MODE.
     */
    private int mode;
    /**
     * In MODE_SET, holds the first entry until the confirmation arrives; null means the next entry
     * is a first entry.
     */
    private String firstEntry;
    private TextView titleView;
    private TextView errorView;
    private EditText passcodeEdit;

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The lock counts as on exactly when a hash is stored; the salt is not looked at here.
     */
    public static boolean isPasscodeSet(Context context) {
        return prefs(context).getString(KEY_HASH, null) != null;
    }

    /**
     * Feeds the salt and then the UTF-8 bytes of the passcode into one SHA-256 digest, and returns
     * the 32-byte result as unwrapped Base64 of 44 characters. SHA-256 is a standard algorithm on
     * Java platforms, so its absence is turned into an unchecked exception.
     */
    private static String hash(byte[] salt, String passcode) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return Base64.encodeToString(digest.digest(passcode.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a new passcode with a fresh random salt. */
    public static void savePasscode(Context context, String passcode) {
        // A new 16-byte salt on every save, so the same passcode gives a different stored hash
        // each time it is set.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // Salt and hash go in one edit and are written together; apply() updates the in-memory
        // prefs at once, so isPasscodeSet sees the change immediately.
        prefs(context).edit()
                .putString(KEY_SALT, Base64.encodeToString(salt, Base64.NO_WRAP))
                .putString(KEY_HASH, hash(salt, passcode))
                .apply();
    }

    /**
     * Hashes the entry with the stored salt and compares the Base64 strings; returns false when
     * either value is missing, so with no passcode set nothing verifies.
     */
    public static boolean checkPasscode(Context context, String passcode) {
        SharedPreferences prefs = prefs(context);
        String stored = prefs.getString(KEY_HASH, null);
        String salt = prefs.getString(KEY_SALT, null);
        if (stored == null || salt == null) {
            return false;
        }
        String entered = hash(Base64.decode(salt, Base64.NO_WRAP), passcode);
        // MessageDigest.isEqual takes the same time wherever the first differing byte is.
        return MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8), entered.getBytes(StandardCharsets.UTF_8));
    }

    /** Turns the lock off: the passcode and the biometric choice are removed. */
    public static void clearPasscode(Context context) {
        // Because KEY_BIOMETRIC is removed, turning the lock back on starts with biometrics off;
        // the latency and notification rule are kept.
        prefs(context).edit().remove(KEY_HASH).remove(KEY_SALT).remove(KEY_BIOMETRIC).apply();
    }

    /** Lock-screen visibility for event notifications under the lock-notification rule. */
    public static int notificationVisibility(Context context) {
        // Content is hidden only while a passcode is set and the rule is 1, so turning the lock
        // off shows notifications in full again without touching the stored rule.
        return isPasscodeSet(context) && prefs(context).getInt(KEY_LOCK_NOTIFICATION, 0) == 1
                ? Notification.VISIBILITY_PRIVATE : Notification.VISIBILITY_PUBLIC;
    }

    /**
     * Called when the app comes to the foreground. backgroundSince is when it went to the
     * background (0 on a fresh start). With a passcode set and the latency passed, the unlock
     * screen is put on top of the app's task.
     */
    public static void lockIfNeeded(Context context, long backgroundSince) {
        // Returns while an unlock is already pending, so repeated foreground calls start only one
        // unlock screen.
        if (context == null || locked || !isPasscodeSet(context)) {
            return;
        }
        // Stored seconds become milliseconds: 30 gives 30000, so coming back after 20 seconds
        // skips the lock and after 40 seconds locks. With 0, every return locks.
        long latencyMillis = prefs(context).getInt(KEY_AUTH_LATENCY, 0) * 1000L;
        // A backgroundSince of 0 skips the latency check, so a fresh start always locks.
        if (backgroundSince != 0 && System.currentTimeMillis() - backgroundSince < latencyMillis) {
            return;
        }
        // Set before the screen starts, so coverIfLocked and further calls see the lock straight
        // away.
        locked = true;
        Intent intent = new Intent(context, PasscodeActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_UNLOCK);
        // NEW_TASK is needed because context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Called for every screen that comes to the front: while the app is locked, a screen opened
     * over the unlock screen (a launcher that moves on, a notification tap) puts it back on top.
     */
    public static void coverIfLocked(Activity activity) {
        // The unlock screen itself is excluded; otherwise it would restart itself each time it
        // came to the front.
        if (locked && !(activity instanceof PasscodeActivity)) {
            // REORDER_TO_FRONT brings the existing unlock screen in the task forward instead of
            // creating another one.
            activity.startActivity(new Intent(activity, PasscodeActivity.class)
                    .putExtra(EXTRA_MODE, MODE_UNLOCK)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_UNLOCK);
        titleView = findViewById(R.id.text_passcode_title);
        errorView = findViewById(R.id.text_passcode_error);
        passcodeEdit = findViewById(R.id.edit_passcode);
        Button okButton = findViewById(R.id.button_passcode_ok);
        Button biometricButton = findViewById(R.id.button_passcode_biometric);
        // MODE_VERIFY and MODE_UNLOCK share the plain enter title.
        titleView.setText(mode == MODE_SET ? R.string.passcode_enter_new : R.string.passcode_enter);
        okButton.setOnClickListener(v -> submit());
        // The keyboard's Done action submits like the OK button; other actions are left to default
        // handling.
        passcodeEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit();
                return true;
            }
            return false;
        });
        if (mode == MODE_UNLOCK) {
            // Leaving the unlock screen with back sends the whole app to the background instead
            // of revealing the screens below it.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // The unlock screen stays on top of the task and locked stays true, so the
                    // lock is still there when the app returns.
                    moveTaskToBack(true);
                }
            });
            // The biometric path needs both the stored choice and a biometric usable right now;
            // otherwise only the passcode field is offered.
            if (prefs(this).getBoolean(KEY_BIOMETRIC, false) && canUseBiometric(this)) {
                // Only success is handled; errors and rejected attempts leave the passcode field
                // in use.
                BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this),
                        new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                unlocked();
                            }
                        });
                // BiometricPrompt requires a negative button text when device credentials are not
                // allowed; pressing it dismisses the prompt back to the passcode field.
                BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.passcode_lock))
                        .setNegativeButtonText(getString(R.string.passcode_use_passcode))
                        .build();
                biometricButton.setVisibility(View.VISIBLE);
                biometricButton.setOnClickListener(v -> prompt.authenticate(info));
                // The prompt opens by itself only on first creation, not after recreation; post()
                // waits until the field is attached.
                if (savedInstanceState == null) {
                    passcodeEdit.post(() -> prompt.authenticate(info));
                }
            }
        }
    }

    public static boolean canUseBiometric(Context context) {
        // BIOMETRIC_WEAK accepts any biometric class; any other status, such as no hardware or
        // nothing enrolled, counts as unavailable.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    private void submit() {
        String entered = passcodeEdit.getText().toString();
        // The field is cleared on every submit, whether the entry is accepted or not.
        passcodeEdit.setText("");
        if (mode == MODE_SET) {
            if (firstEntry == null) {
                // Only the first entry is length-checked; the confirmation just has to match it.
                if (entered.length() < MIN_LENGTH) {
                    errorView.setText(getString(R.string.passcode_too_short, MIN_LENGTH));
                    return;
                }
                // The new passcode is asked a second time before it is saved.
                firstEntry = entered;
                errorView.setText("");
                titleView.setText(R.string.passcode_confirm_new);
            } else if (firstEntry.equals(entered)) {
                savePasscode(this, entered);
                setResult(RESULT_OK);
                finish();
            } else {
                // A mismatch starts over from the first entry.
                firstEntry = null;
                titleView.setText(R.string.passcode_enter_new);
                errorView.setText(R.string.passcode_mismatch);
            }
            return;
        }
        // VERIFY and UNLOCK both compare against the stored hash; a wrong entry keeps the screen
        // open for another try.
        if (!checkPasscode(this, entered)) {
            errorView.setText(R.string.passcode_incorrect);
            return;
        }
        if (mode == MODE_UNLOCK) {
            unlocked();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void unlocked() {
        // Clearing the flag lets lockIfNeeded lock again on a later return.
        locked = false;
        setResult(RESULT_OK);
        finish();
    }
}
