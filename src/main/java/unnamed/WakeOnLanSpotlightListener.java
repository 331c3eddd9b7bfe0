/*
 * Keeps the activity's wakeOnLanHintShown flag in step with the hint and records the hint's
 * dismissal in the shared preferences.
 */
package unnamed;

import android.content.SharedPreferences;

import com.velveza.aisecure.plus.AiSecureServerListActivity;
import com.velveza.aisecure.plus.Global;

/**
 * Start/end listener of the Wake-on-LAN hint of the older server list: while showing, the hint
 * counts as shown; when it ends, "showHintWakeOnLan" is turned off so it is not offered again.
 */
public final class WakeOnLanSpotlightListener implements HintListener {
    public final AiSecureServerListActivity activity;

    public WakeOnLanSpotlightListener(AiSecureServerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void enableContainerFlag() {
        activity.wakeOnLanHintShown = true;
    }

    @Override
    public void clearHintPreference() {
        SharedPreferences preferences = Global.sharedPreferences;
        // With no shared preferences yet, nothing is saved and the hint can be offered again, but
        // the flag is still cleared.
        if (preferences != null) {
            preferences.edit().putBoolean("showHintWakeOnLan", false).apply();
        }
        activity.wakeOnLanHintShown = false;
    }
}
