/*
 * Holds direct references to the settings layout's views, so SettingActivity and its callbacks
 * reach them without lookups. It only stores what it is given and does no inflating or binding
 * itself. The notification switch can be reached under two field names, and getRoot returns the
 * root ConstraintLayout.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of layout activity_setting (bound by SettingActivity.onCreate): help and passcode
 * rows, the live-view and notification switches, the toolbar and the transcode row with its
 * summary text.
 */
public final class SettingBinding {
    public final ConstraintLayout rootView;
    public final TextView settingsHelp;
    public final TextView settingsPasscodeLock;
    public final SwitchCompat switchKeepOriginalAspectRatio;
    public final SwitchCompat switchLiveViewKeepScreenOn;
    public final SwitchCompat switchNotification;
    /** Same view as switchNotification. */
    public final SwitchCompat notificationSwitch;
    public final SwitchCompat switchOsdCameraName;
    public final SwitchCompat switchOsdFrameRate;
    public final MaterialToolbar toolbar;
    public final TextView transcodeContentMessage;
    public final LinearLayout transcodeLayout;

    /**
     * The parameters follow the view ids in alphabetical order after the root. Five of them are
     * SwitchCompat, so swapping two of them still compiles; callers must keep this order.
     */
    public SettingBinding(ConstraintLayout rootView, TextView settingsHelp, TextView settingsPasscodeLock,
            SwitchCompat switchKeepOriginalAspectRatio, SwitchCompat switchLiveViewKeepScreenOn, SwitchCompat switchNotification,
            SwitchCompat switchOsdCameraName, SwitchCompat switchOsdFrameRate, MaterialToolbar toolbar,
            TextView transcodeContentMessage, LinearLayout transcodeLayout) {
        this.rootView = rootView;
        this.settingsHelp = settingsHelp;
        this.settingsPasscodeLock = settingsPasscodeLock;
        this.switchKeepOriginalAspectRatio = switchKeepOriginalAspectRatio;
        this.switchLiveViewKeepScreenOn = switchLiveViewKeepScreenOn;
        this.switchNotification = switchNotification;
        // Both fields point at the one switch passed in, so checking it through either name
        // changes the same view.
        this.notificationSwitch = switchNotification;
        this.switchOsdCameraName = switchOsdCameraName;
        this.switchOsdFrameRate = switchOsdFrameRate;
        this.toolbar = toolbar;
        this.transcodeContentMessage = transcodeContentMessage;
        this.transcodeLayout = transcodeLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
