/*
 * Drives a settings screen: it binds the layout's views by hand, loads saved preferences into the
 * switches, and writes each switch change back to shared preferences. Clicks open the
 * passcode-lock or help screens, or open a dialog for choosing a transcode rate. The notification
 * switch is the exception: a click on it checks the notification permission first, then enables or
 * disables the receiver for the current host and account. onCreate must finish before any handler
 * runs, because every handler reads mBinding. onResume recomputes the notification switch each
 * time the screen returns.
 */
package com.velveza.aisecure.plus.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.login.relay.RelayBannerLayout;
import com.velveza.library.PermissionHelperActivity;
import com.velveza.libraryasustorfcm.database.ReceiverDatabase;
import com.velveza.aisecure.plus.AiSecureHelpActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.SystemBarsPaddingListener;
import unnamed.NotificationHelper;
import unnamed.ClickCallback;
import unnamed.AppSettings;
import unnamed.DialogUtils;
import unnamed.TaskDispatcher;
import unnamed.ProgressHandle;
import unnamed.MultiTaskListener;
import unnamed.PiLoginState;
import unnamed.NoOpAction;
import unnamed.ApplyCallback;
import unnamed.ViewModelExtras;
import unnamed.ContinueAction;
import unnamed.TranscodeConfirmListener;
import unnamed.DialogListener;
import unnamed.MainViewModel;
import unnamed.DialogTranscodingRateBinding;
import unnamed.AppConfig;
import unnamed.GoToSettingsAction;
import unnamed.SettingCallback;
import unnamed.SettingBinding;
import unnamed.ClickListener;

/**
 * Acts as both the click listener and the checked-change listener for its own views, and tells
 * views apart by comparing them with the binding's fields.
 */
public final class SettingActivity extends PermissionHelperActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final int MARKER = 0;
    /**
     * Assigned only in onCreate, once every required child view has been found. Until then the
     * handlers and onResume would dereference null.
     */
    public SettingBinding mBinding;
    /**
     * Registered in onCreate, before the activity is started. Results are handed to a
     * MultiTaskListener built around this activity.
     */
    public ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Gives the same answer as isNotificationEnabled, with no extra logic.
     */
    public final boolean getApplyEnableNotification() {
        return isNotificationEnabled();
    }

    /**
     * Returns true only if the helper reports notifications enabled for the logged-in host id and
     * account and the app also holds notification permission. If the permission is revoked in
     * system settings, the result is false even when the stored setting is on.
     */
    public final boolean isNotificationEnabled() {
        AppSettings.getInstance();
        Context applicationContext = getApplicationContext();
        AppConfig appConfig = PiLoginState.cache;
        // ensureLoaded is called before each getter read, so the host id and account come from
        // loaded state.
        appConfig.ensureLoaded();
        String hostId = PiLoginState.getHostId();
        appConfig.ensureLoaded();
        String account = PiLoginState.getAccount();
        NotificationHelper.getInstance(applicationContext);
        return NotificationHelper.isEnabled(applicationContext, hostId, account) && ViewModelExtras.hasNotificationPermission(this);
    }

    /**
     * Shows an "applying" progress dialog and hands it to the callback, which the helper receives
     * before registering or updating. On the path that creates a new receiver entry, the requested
     * state is not used.
     */
    public final void applyNotificationSetting(boolean enabled) {
        ProgressHandle progress = DialogUtils.showProgress(this, getString(R.string.applying));
        AppSettings.getInstance();
        ApplyCallback callback = new ApplyCallback(9, progress, this);
        Context applicationContext = getApplicationContext();
        AppConfig appConfig = PiLoginState.cache;
        appConfig.ensureLoaded();
        String hostId = PiLoginState.getHostId();
        appConfig.ensureLoaded();
        String account = PiLoginState.getAccount();
        NotificationHelper notificationHelper = NotificationHelper.getInstance(applicationContext);
        // With no application context there is nothing to register or update, so the callback
        // completes at once and the flow still ends.
        if (applicationContext != null) {
            Context appContext = applicationContext.getApplicationContext();
            // Host and account are lowercased, so the lookup, the insert and the helper calls all
            // use the same key form whatever case the login stored.
            String host = hostId.toLowerCase();
            String user = account.toLowerCase();
            notificationHelper.callback = callback;
            // A receiver without a stored entry is registered first; otherwise only its state is updated
            if (ReceiverDatabase.getInstance(appContext).findReceiver(host, user) == null) {
                // A new entry is stored with the value "DEFAULT" and then registered with the
                // helper. The method returns without calling updateEnabled.
                ReceiverDatabase.getInstance(appContext).insertReceiver(host, user, "DEFAULT");
                notificationHelper.register(appContext, host, user);
                return;
            }
            // An existing entry only has its enabled flag changed, to the switch's checked value.
            notificationHelper.updateEnabled(appContext, host, user, enabled);
            return;
        }
        // Reached only when the application context is null.
        callback.onComplete();
    }

    /**
     * Builds the rationale text, adding a second line that points to system settings when
     * shouldShowSettingsDirection is true. The same flag picks the positive button's label and
     * action: GoToSettingsAction for this activity, or ContinueAction wrapping the given action.
     * "Not now" goes through ClickCallback.
     */
    public final void showNotificationRationale(Activity activity, boolean shouldShowSettingsDirection, TaskDispatcher action) {
        String string = getString(R.string.permission_msg_post_notification_rationale);
        if (shouldShowSettingsDirection) {
            StringBuilder sb = new StringBuilder(string);
            sb.append("\n").append(getString(R.string.permission_msg_post_notification_rationale_to_setting));
            string = sb.toString();
        }
        DialogUtils.showConfirmDialog(activity, getString(R.string.permission_dialog_title_information), false, string, getString(R.string.permission_dialog_action_not_now), getString(shouldShowSettingsDirection ? R.string.permission_dialog_action_go_to_settings : R.string.permission_dialog_action_continue), new ClickCallback(5, this), new DialogListener(shouldShowSettingsDirection ? new GoToSettingsAction(2, this) : new ContinueAction(1, action), 1));
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each switch writes its own boolean key, and apply() commits in the background. The
        // notification switch is never registered here; it uses a click listener so that its
        // change can pass through the permission check first.
        if (compoundButton.equals(mBinding.switchKeepOriginalAspectRatio)) {
            ((SharedPreferences) AppSettings.getInstance().preferences).edit().putBoolean("keepOriginalAspectRatio", isChecked).apply();
            return;
        }
        if (compoundButton.equals(mBinding.switchOsdCameraName)) {
            ((SharedPreferences) AppSettings.getInstance().preferences).edit().putBoolean("osdCameraName", isChecked).apply();
        } else if (compoundButton.equals(mBinding.switchOsdFrameRate)) {
            ((SharedPreferences) AppSettings.getInstance().preferences).edit().putBoolean("osdFrameRate", isChecked).apply();
        } else if (compoundButton.equals(mBinding.switchLiveViewKeepScreenOn)) {
            ((SharedPreferences) AppSettings.getInstance().preferences).edit().putBoolean("KEY_LIVE_VIEW_KEEP_SCREEN_ON", isChecked).apply();
        }
    }

    /**
     * Appends the label for the stored "transcode" value to the fixed prefix. For example, a
     * stored 3 gives the prefix, a space and "1080P". A stored 0, or any value outside 1 to 6,
     * keeps the "off" string.
     */
    public final String getTranscodeSummary() {
        StringBuilder append = new StringBuilder().append(getString(R.string.transcode_videos_bigger_than)).append(' ');
        AppSettings.getInstance();
        String string = getString(R.string.off);
        int transcodeRate = ((SharedPreferences) AppSettings.getInstance().preferences).getInt("transcode", 0);
        if (transcodeRate != 0) {
            if (transcodeRate == 1) {
                string = "480P";
            } else if (transcodeRate == 2) {
                string = "720P";
            } else if (transcodeRate == 3) {
                string = "1080P";
            } else if (transcodeRate == 4) {
                string = "2M";
            } else if (transcodeRate == 5) {
                string = "3M";
            } else if (transcodeRate == 6) {
                string = "5M";
            }
        }
        return append.append(string).toString();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The passcode-lock and help branches are the only ones that fall through to startActivity
        // at the end. Every other path returns or throws first.
        if (Intrinsics.areEqual(view, mBinding.settingsPasscodeLock)) {
            intent = new Intent(SettingActivity.this, LockedSettingActivity.class);
        } else if (Intrinsics.areEqual(view, mBinding.settingsHelp)) {
            intent = new Intent(SettingActivity.this, AiSecureHelpActivity.class);
        } else {
            // A view other than the transcode row or the notification switch is ignored, and the
            // method returns.
            if (!Intrinsics.areEqual(view, mBinding.transcodeLayout)) {
                if (Intrinsics.areEqual(view, mBinding.switchNotification)) {
                    // With permission already held, the checked state the click has just set is
                    // applied.
                    if (ViewModelExtras.hasNotificationPermission(this)) {
                        applyNotificationSetting(((SwitchCompat) mBinding.switchNotification).isChecked());
                        return;
                    }
                    // From API 33, POST_NOTIFICATIONS is a runtime permission, so it is requested
                    // with a callback. On older versions the rationale dialog pointing to settings
                    // is shown instead, with no continue action.
                    if (Build.VERSION.SDK_INT >= 33) {
                        requestPermissionsWithCallback(new String[]{"android.permission.POST_NOTIFICATIONS"}, new SettingCallback(this, 2));
                        return;
                    } else {
                        showNotificationRationale(this, true, null);
                        return;
                    }
                }
                return;
            }
            // Binds the dialog by hand. Before each lookup, id is set to the view about to be
            // checked, so if a view is missing, the exception at the end names the first one not
            // found.
            View inflate = getLayoutInflater().inflate(R.layout.dialog_transcoding_rate, null, false);
            int id = R.id.radio_group_transcode_rate;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(inflate, R.id.radio_group_transcode_rate);
            if (radioGroup != null) {
                id = R.id.radio_transcode_rate_1080;
                if (((RadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_transcode_rate_1080)) != null) {
                    id = R.id.radio_transcode_rate_2m;
                    if (((RadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_transcode_rate_2m)) != null) {
                        id = R.id.radio_transcode_rate_3m;
                        if (((RadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_transcode_rate_3m)) != null) {
                            id = R.id.radio_transcode_rate_480;
                            if (((RadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_transcode_rate_480)) != null) {
                                id = R.id.radio_transcode_rate_5m;
                                if (((RadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_transcode_rate_5m)) != null) {
                                    id = R.id.radio_transcode_rate_720;
                                    if (((RadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_transcode_rate_720)) != null) {
                                        id = R.id.radio_transcode_rate_off;
                                        if (((RadioButton) ViewBindings.findChildViewById(inflate, R.id.radio_transcode_rate_off)) != null) {
                                            // The inflated root is cast to a ScrollView, which is
                                            // what the dialog binding and the dialog both take.
                                            ScrollView scrollView = (ScrollView) inflate;
                                            DialogTranscodingRateBinding dialogBinding = new DialogTranscodingRateBinding(scrollView, radioGroup);
                                            // Maps the stored rate back to its radio button, using
                                            // the same numbering as getTranscodeSummary: 1 is 480,
                                            // 2 is 720, 3 is 1080, 4 is 2M, 5 is 3M and 6 is 5M.
                                            // Any other value selects "off", so a stored 9 checks
                                            // the off button.
                                            int transcodeRate = ((SharedPreferences) AppSettings.getInstance().preferences).getInt("transcode", 0);
                                            if (transcodeRate == 1) {
                                                id = R.id.radio_transcode_rate_480;
                                            } else if (transcodeRate == 2) {
                                                id = R.id.radio_transcode_rate_720;
                                            } else if (transcodeRate != 3) {
                                                if (transcodeRate == 4) {
                                                    id = R.id.radio_transcode_rate_2m;
                                                } else if (transcodeRate == 5) {
                                                    id = R.id.radio_transcode_rate_3m;
                                                } else if (transcodeRate == 6) {
                                                    id = R.id.radio_transcode_rate_5m;
                                                } else {
                                                    id = R.id.radio_transcode_rate_off;
                                                }
                                            } else {
                                                id = R.id.radio_transcode_rate_1080;
                                            }
                                            radioGroup.check(id);
                                            // Cancel runs a no-op action. OK hands the dialog
                                            // binding and this activity to
                                            // TranscodeConfirmListener.
                                            Dialog dialog = DialogUtils.createViewDialog(SettingActivity.this, getString(R.string.transcoding_settings), scrollView, getString(R.string.cancel), new NoOpAction(3), getString(R.string.ok), new TranscodeConfirmListener(3, dialogBinding, SettingActivity.this));
                                            if (dialog != null) {
                                                // A dialog is not shown while the activity is
                                                // finishing or destroyed, because showing a window
                                                // on a dead activity fails.
                                                if (isFinishing() || isDestroyed()) {
                                                    return;
                                                }
                                                dialog.show();
                                                return;
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the dialog's required views is absent. id still holds the
            // resource id being checked.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        startActivity(intent);
    }

    /**
     * Inflates and binds the layout, registers the result launcher, and then restores the
     * switches. It attaches listeners only after that, and finally observes the view model.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        // The same nested lookup pattern as the dialog: id tracks the view being checked, so the
        // exception at the end names the missing one.
        int id = R.id.relay_layout;
        RelayBannerLayout relayBannerLayout = (RelayBannerLayout) ViewBindings.findChildViewById(inflate, R.id.relay_layout);
        if (relayBannerLayout != null) {
            id = R.id.settings_help;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.settings_help);
            if (textView != null) {
                id = R.id.settings_passcode_lock;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.settings_passcode_lock);
                if (textView2 != null) {
                    id = R.id.switch_keep_original_aspect_ratio;
                    SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.switch_keep_original_aspect_ratio);
                    if (switchCompat != null) {
                        id = R.id.switch_live_view_keep_screen_on;
                        SwitchCompat switchCompat2 = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.switch_live_view_keep_screen_on);
                        if (switchCompat2 != null) {
                            id = R.id.switch_notification;
                            SwitchCompat switchCompat3 = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.switch_notification);
                            if (switchCompat3 != null) {
                                id = R.id.switch_osd_camera_name;
                                SwitchCompat switchCompat4 = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.switch_osd_camera_name);
                                if (switchCompat4 != null) {
                                    id = R.id.switch_osd_frame_rate;
                                    SwitchCompat switchCompat5 = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.switch_osd_frame_rate);
                                    if (switchCompat5 != null) {
                                        id = R.id.toolbar;
                                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflate, R.id.toolbar);
                                        if (materialToolbar != null) {
                                            id = R.id.transcode_content_message;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.transcode_content_message);
                                            if (textView3 != null) {
                                                id = R.id.transcode_layout;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.transcode_layout);
                                                if (linearLayout != null) {
                                                    // The binding is built only once all ten child views
                                                    // have been found, with the inflated root as a
                                                    // ConstraintLayout.
                                                    this.mBinding = new SettingBinding((ConstraintLayout) inflate, textView, textView2, switchCompat, switchCompat2, switchCompat3, switchCompat4, switchCompat5, materialToolbar, textView3, linearLayout);
                                                    setContentView(inflate);
                                                    // registerForActivityResult has to be called before
                                                    // the activity reaches STARTED, which is why it runs
                                                    // here in onCreate.
                                                    this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiTaskListener(9, this)::onActivityResult);
                                                    ConstraintLayout root = this.mBinding.rootView;
                                                    // Applies system-bar insets to the root as padding,
                                                    // using a SystemBarsPaddingListener.
                                                    ViewCompat.setOnApplyWindowInsetsListener(root, new SystemBarsPaddingListener(15, 1));
                                                    ((MaterialToolbar) this.mBinding.toolbar).setNavigationOnClickListener(new ClickListener(27, this));
                                                    ((TextView) this.mBinding.transcodeContentMessage).setText(getTranscodeSummary());
                                                    // The saved values are restored before any
                                                    // checked-change listener is attached below. If the
                                                    // order were reversed, restoring a switch would fire
                                                    // onCheckedChanged and write the same value back.
                                                    // Each stored value defaults to false when it is
                                                    // absent.
                                                    SwitchCompat switchCompat6 = (SwitchCompat) this.mBinding.switchKeepOriginalAspectRatio;
                                                    switchCompat6.setChecked(((SharedPreferences) AppSettings.getInstance().preferences).getBoolean("keepOriginalAspectRatio", false));
                                                    SwitchCompat switchCompat7 = (SwitchCompat) this.mBinding.switchLiveViewKeepScreenOn;
                                                    switchCompat7.setChecked(((SharedPreferences) AppSettings.getInstance().preferences).getBoolean("KEY_LIVE_VIEW_KEEP_SCREEN_ON", false));
                                                    SwitchCompat switchCompat8 = (SwitchCompat) this.mBinding.switchOsdCameraName;
                                                    switchCompat8.setChecked(((SharedPreferences) AppSettings.getInstance().preferences).getBoolean("osdCameraName", false));
                                                    SwitchCompat switchCompat9 = (SwitchCompat) this.mBinding.switchOsdFrameRate;
                                                    switchCompat9.setChecked(((SharedPreferences) AppSettings.getInstance().preferences).getBoolean("osdFrameRate", false));
                                                    ((SwitchCompat) this.mBinding.switchKeepOriginalAspectRatio).setOnCheckedChangeListener(this);
                                                    ((SwitchCompat) this.mBinding.switchNotification).setOnClickListener(this);
                                                    ((SwitchCompat) this.mBinding.switchLiveViewKeepScreenOn).setOnCheckedChangeListener(this);
                                                    ((SwitchCompat) this.mBinding.switchOsdCameraName).setOnCheckedChangeListener(this);
                                                    ((SwitchCompat) this.mBinding.switchOsdFrameRate).setOnCheckedChangeListener(this);
                                                    ((TextView) this.mBinding.settingsPasscodeLock).setOnClickListener(this);
                                                    ((TextView) this.mBinding.settingsHelp).setOnClickListener(this);
                                                    ((LinearLayout) this.mBinding.transcodeLayout).setOnClickListener(this);
                                                    // Builds the provider from this activity's store,
                                                    // factory and creation extras.
                                                    ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
                                                    KClass modelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
                                                    String qualifiedName = modelClass.getQualifiedName();
                                                    // A null qualified name means a local or anonymous
                                                    // class, which cannot serve as a view model key.
                                                    if (qualifiedName == null) {
                                                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                    }
                                                    // The key reproduces ViewModelProvider's default
                                                    // key, so this returns the same instance that
                                                    // get(MainViewModel.class) would return from this
                                                    // store.
                                                    final MainViewModel mainViewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), MainViewModel.class);
                                                    // Observed with this activity as the lifecycle
                                                    // owner, so updates reach SettingCallback only while
                                                    // the activity is active.
                                                    mainViewModel.state.observe(this, new SettingCallback(this, 1)::invoke);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Recomputes the notification switch on every resume, because the permission or the helper
     * state may have changed while the screen was away, for example on return from system
     * settings. setChecked here triggers no write, because that switch only has a click listener.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ((SwitchCompat) this.mBinding.switchNotification).setChecked(isNotificationEnabled());
    }
}
