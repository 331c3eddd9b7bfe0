/*
 * Holds the passcode settings screen's views, all final and set once in the constructor; getRoot
 * returns the outer ConstraintLayout.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding of layout activity_locked_setting (passcode lock settings): the row layouts,
 * separators, the passcode and biometric switches, the latency value, the notification rule and
 * the toolbar.
 */
public final class ActivityLockedSettingBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout layoutBiometric;
    public final ConstraintLayout layoutChangePasscode;
    public final ConstraintLayout layoutEnablePasscode;
    public final ConstraintLayout layoutLatency;
    public final ConstraintLayout layoutLockNotification;
    public final View sepBiometric;
    public final View sepChangePasscode;
    public final View sepLatency;
    public final View sepLockNotification;
    /**
     * The binding only stores the two switches; reading or changing their checked state is left to
     * the screen.
     */
    public final SwitchMaterial switchBiometric;
    public final SwitchMaterial switchEnablePasscode;
    /**
     * This class never writes these TextViews' text; it only keeps the references.
     */
    public final TextView textAuthLatencyValue;
    public final TextView textLockNotificationRule;
    public final MaterialToolbar toolbar;

    /**
     * Takes the fifteen views in the same order as the fields are declared and stores each one
     * unchanged. Nothing is null-checked, so the caller must pass every view.
     */
    public ActivityLockedSettingBinding(ConstraintLayout rootView, ConstraintLayout layoutBiometric,
            ConstraintLayout layoutChangePasscode, ConstraintLayout layoutEnablePasscode, ConstraintLayout layoutLatency,
            ConstraintLayout layoutLockNotification, View sepBiometric, View sepChangePasscode, View sepLatency,
            View sepLockNotification, SwitchMaterial switchBiometric, SwitchMaterial switchEnablePasscode,
            TextView textAuthLatencyValue, TextView textLockNotificationRule, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.layoutBiometric = layoutBiometric;
        this.layoutChangePasscode = layoutChangePasscode;
        this.layoutEnablePasscode = layoutEnablePasscode;
        this.layoutLatency = layoutLatency;
        this.layoutLockNotification = layoutLockNotification;
        this.sepBiometric = sepBiometric;
        this.sepChangePasscode = sepChangePasscode;
        this.sepLatency = sepLatency;
        this.sepLockNotification = sepLockNotification;
        this.switchBiometric = switchBiometric;
        this.switchEnablePasscode = switchEnablePasscode;
        this.textAuthLatencyValue = textAuthLatencyValue;
        this.textLockNotificationRule = textLockNotificationRule;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
