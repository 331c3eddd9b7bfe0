/*
 * One class serves two callbacks, chosen by kind. Kind 1 ignores the value. Every other kind reads
 * the value as the permission result map. Both paths return Unit, as Kotlin function types
 * require.
 */
package unnamed;

import androidx.appcompat.widget.SwitchCompat;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.login.relay.RelayBannerLayout;
import com.velveza.aisecure.plus.setting.SettingActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks of the settings screen. Kind 1 follows the main view model's connection state: the
 * relay banner is refreshed. Kind 2 gets the POST_NOTIFICATIONS request result (permission ->
 * granted): granted applies the switch's state, refused turns the switch off and explains where to
 * allow it.
 */
public final class SettingCallback implements Function1<Object, Object> {
    public final SettingActivity activity;
    public final int kind;

    public SettingCallback(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 1) {
            // Looked up on every call; if the current layout has no relay_layout, the refresh is
            // simply skipped.
            RelayBannerLayout banner = activity.findViewById(R.id.relay_layout);
            if (banner != null) {
                banner.refresh();
            }
            return Unit.INSTANCE;
        }
        Map<?, ?> results = (Map<?, ?>) value;
        // A null map, or a missing or false entry, counts as refused; e.g. an empty map turns the
        // switch off.
        boolean granted = results != null && Boolean.TRUE.equals(results.get("android.permission.POST_NOTIFICATIONS"));
        SwitchCompat notificationSwitch = activity.mBinding.switchNotification;
        if (granted) {
            // The switch's current checked state decides which setting is applied.
            activity.applyNotificationSetting(notificationSwitch.isChecked());
        } else {
            notificationSwitch.setChecked(false);
            activity.showNotificationRationale(activity, true, null);
        }
        return Unit.INSTANCE;
    }
}
