/*
 * Lets a click on the hint's target end the Wake-on-LAN spotlight.
 */
package unnamed;

import android.view.View;

import com.velveza.aisecure.plus.AiSecureServerListActivity;

/**
 * Click on the Wake-on-LAN hint step of the older server list: ends the spotlight.
 */
public final class WakeOnLanTargetListener implements View.OnClickListener {
    public final AiSecureServerListActivity activity;

    public WakeOnLanTargetListener(AiSecureServerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When no spotlight is set, the click does nothing instead of failing.
        if (activity.wakeOnLanSpotlight != null) {
            activity.wakeOnLanSpotlight.finish();
        }
    }
}
