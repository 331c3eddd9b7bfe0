/*
 * Hint callbacks that record on the activity that the hint was shown and clear the app preference
 * once the hint ends.
 */
package unnamed;

import com.velveza.aisecure.plus.Global;
import com.velveza.aisecure.plus.LoginContainerActivity;

/**
 * Start and end of the old login screen's server-list hint: once shown it is not shown again by
 * this screen, and when it ends "showHintServerList" is set to false in the app prefs.
 */
public final class ServerListSpotlightListener implements HintListener {
    public final LoginContainerActivity activity;

    public ServerListSpotlightListener(LoginContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void enableContainerFlag() {
        // Only a flag on this activity instance is set; nothing is stored here.
        activity.hintShown = true;
    }

    @Override
    public void clearHintPreference() {
        // apply() writes the preference in the background and doesn't wait, so this callback
        // returns at once.
        Global.sharedPreferences.edit().putBoolean("showHintServerList", false).apply();
    }
}
