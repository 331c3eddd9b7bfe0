/*
 * A step-tap listener that forwards to the activity's serverListTour: kind 0 advances, any other
 * kind finishes.
 */
package unnamed;

import android.view.View;

import com.velveza.aisecure.plus.login.LoginContainerActivity;

/**
 * Tap on a step of the login screen's spotlight tour. Kind 0 (settings button, first step)
 * moves on to the next step; kind 1 (host field, last step) ends the tour.
 */
public final class SpotlightClickListener implements View.OnClickListener {
    public final LoginContainerActivity activity;
    public final int kind;

    public SpotlightClickListener(LoginContainerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Spotlight tour = activity.serverListTour;
        // When no tour is set, the tap is ignored.
        if (tour == null) return;
        if (kind == 0) tour.next();
        else tour.finish();
    }
}
