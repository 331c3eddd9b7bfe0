/*
 * Drives the passcode lock settings screen from the preferences kept by PasscodeActivity. Every
 * click goes through onClick, which either writes a preference directly (biometric, latency,
 * notification rule) or starts PasscodeActivity through one of two result launchers. The verify
 * launcher's result is routed by changeAfterVerify either to a new set flow or to clearing the
 * passcode. After each change, refresh() redraws the switches, row visibility and value texts from
 * the stored preferences, so the stored state rather than the widgets decides what is shown.
 */
package com.velveza.libraryasustorpasscodelock.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.velveza.aisecure.plus.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.ActivityLockedSettingBinding;
import unnamed.SystemBarsPaddingListener;
import unnamed.TaskDispatcher;

/**
 * Passcode lock settings: turn the passcode on or off, change it, allow a biometric instead
 * of the passcode, choose how long the app may stay in the background before it asks again, and
 * whether event notifications show their content on the lock screen. The layout is bound by
 * TaskDispatcher kind 11; the passcode itself is entered on PasscodeActivity.
 */
public final class LockedSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /** Latency choices in seconds, in the order of R.array.passcode_latency_entries. */
    private static final int[] LATENCY_SECONDS = {0, 30, 60, 300, 900};

    /**
     * Set in onCreate before setContentView, every listener and the first refresh() use it.
     */
    private ActivityLockedSettingBinding binding;
    /** What to do once the current passcode has been verified: change it or turn the lock off. */
    private boolean changeAfterVerify;
    /**
     * Starts PasscodeActivity in MODE_SET; whatever the result, the screen is refreshed, so a
     * cancelled set leaves the switch off.
     */
    private ActivityResultLauncher<Intent> setLauncher;
    /**
     * Starts MODE_VERIFY; its result goes to onVerified, which reads changeAfterVerify to decide
     * what follows.
     */
    private ActivityResultLauncher<Intent> verifyLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityLockedSettingBinding) new TaskDispatcher(11, this).invoke();
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new SystemBarsPaddingListener(15, 1));
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // Both launchers are registered in onCreate, since the Activity Result API requires
        // registration before the activity is started.
        setLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> refresh());
        verifyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVerified);
        // A row and its switch share onClick; a click toggles the switch by itself, and refresh()
        // then puts it back to the stored state.
        binding.layoutEnablePasscode.setOnClickListener(this);
        binding.switchEnablePasscode.setOnClickListener(this);
        binding.layoutChangePasscode.setOnClickListener(this);
        binding.layoutBiometric.setOnClickListener(this);
        binding.switchBiometric.setOnClickListener(this);
        binding.layoutLatency.setOnClickListener(this);
        binding.layoutLockNotification.setOnClickListener(this);
        refresh();
    }

    /**
     * Every passcode screen opened from here carries its mode in EXTRA_MODE; PasscodeActivity
     * falls back to MODE_UNLOCK when it is absent.
     */
    private Intent passcodeIntent(int mode) {
        return new Intent(this, PasscodeActivity.class).putExtra(PasscodeActivity.EXTRA_MODE, mode);
    }

    /**
     * Only a RESULT_OK verify acts, so a cancelled verify changes nothing. When changing, the old
     * passcode stays stored until the new one is confirmed on the set screen. Otherwise the lock
     * is removed, together with the biometric choice.
     */
    private void onVerified(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            if (changeAfterVerify) {
                setLauncher.launch(passcodeIntent(PasscodeActivity.MODE_SET));
            } else {
                PasscodeActivity.clearPasscode(this);
            }
        }
        refresh();
    }

    /** Shows the stored state; the other rows only apply while a passcode is set. */
    private void refresh() {
        SharedPreferences prefs = PasscodeActivity.prefs(this);
        boolean enabled = PasscodeActivity.isPasscodeSet(this);
        binding.switchEnablePasscode.setChecked(enabled);
        // Biometric shows as off whenever no passcode is set, whatever the stored flag says.
        binding.switchBiometric.setChecked(enabled && prefs.getBoolean(PasscodeActivity.KEY_BIOMETRIC, false));
        int visibility = enabled ? View.VISIBLE : View.GONE;
        // Separators are hidden together with their rows, so no stray divider remains while the
        // lock is off.
        View[] rows = {binding.layoutChangePasscode, binding.sepChangePasscode, binding.layoutBiometric, binding.sepBiometric,
                binding.layoutLatency, binding.sepLatency, binding.layoutLockNotification, binding.sepLockNotification};
        for (View row : rows) {
            row.setVisibility(visibility);
        }
        String[] latencies = getResources().getStringArray(R.array.passcode_latency_entries);
        // Stored seconds map to an entry index; for example, 300 gives index 3.
        binding.textAuthLatencyValue.setText(latencies[latencyIndex(prefs.getInt(PasscodeActivity.KEY_AUTH_LATENCY, 0))]);
        String[] rules = getResources().getStringArray(R.array.passcode_lock_notification_entries);
        // Any stored value other than 1 displays entry 0.
        binding.textLockNotificationRule.setText(rules[prefs.getInt(PasscodeActivity.KEY_LOCK_NOTIFICATION, 0) == 1 ? 1 : 0]);
    }

    /**
     * Returns the position of seconds in LATENCY_SECONDS; for example, 60 gives 2. A value not in
     * the table, such as 45, falls back to index 0.
     */
    private static int latencyIndex(int seconds) {
        for (int i = 0; i < LATENCY_SECONDS.length; i++) {
            if (LATENCY_SECONDS[i] == seconds) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = PasscodeActivity.prefs(this);
        if (view == binding.layoutEnablePasscode || view == binding.switchEnablePasscode) {
            // Turning the lock off asks for the current passcode first.
            if (PasscodeActivity.isPasscodeSet(this)) {
                // Cleared so that onVerified removes the passcode instead of asking for a new one.
                changeAfterVerify = false;
                verifyLauncher.launch(passcodeIntent(PasscodeActivity.MODE_VERIFY));
            } else {
                setLauncher.launch(passcodeIntent(PasscodeActivity.MODE_SET));
            }
            // Redraws at once, so the switch toggled by the click goes back to the stored state
            // until the launched screen returns.
            refresh();
        } else if (view == binding.layoutChangePasscode) {
            // Set before launching, so that a correct current passcode leads on to MODE_SET.
            changeAfterVerify = true;
            verifyLauncher.launch(passcodeIntent(PasscodeActivity.MODE_VERIFY));
        } else if (view == binding.layoutBiometric || view == binding.switchBiometric) {
            // The new state is the opposite of the stored flag, not of the switch, which has
            // already toggled itself on click.
            boolean enable = !prefs.getBoolean(PasscodeActivity.KEY_BIOMETRIC, false);
            // Only enabling is checked; turning biometrics off always goes through. With no usable
            // biometric, false is stored.
            if (enable && !PasscodeActivity.canUseBiometric(this)) {
                Toast.makeText(this, R.string.passcode_biometric_unavailable, Toast.LENGTH_SHORT).show();
                enable = false;
            }
            prefs.edit().putBoolean(PasscodeActivity.KEY_BIOMETRIC, enable).apply();
            refresh();
        } else if (view == binding.layoutLatency) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.passcode_auth_latency)
                    .setSingleChoiceItems(R.array.passcode_latency_entries,
                            latencyIndex(prefs.getInt(PasscodeActivity.KEY_AUTH_LATENCY, 0)), (dialog, which) -> {
                                // which is the chosen entry index, stored as seconds; for example,
                                // index 4 stores 900.
                                prefs.edit().putInt(PasscodeActivity.KEY_AUTH_LATENCY, LATENCY_SECONDS[which]).apply();
                                dialog.dismiss();
                                refresh();
                            })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (view == binding.layoutLockNotification) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.passcode_lock_notification)
                    .setSingleChoiceItems(R.array.passcode_lock_notification_entries,
                            prefs.getInt(PasscodeActivity.KEY_LOCK_NOTIFICATION, 0) == 1 ? 1 : 0, (dialog, which) -> {
                                // which is stored as is, and the same rule of 1 versus anything
                                // else is applied in refresh() and notificationVisibility.
                                prefs.edit().putInt(PasscodeActivity.KEY_LOCK_NOTIFICATION, which).apply();
                                dialog.dismiss();
                                refresh();
                            })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }
}
