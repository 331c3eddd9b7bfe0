/*
 * Advances the login screen's hint tour by one step on each tap.
 */
package unnamed;

import android.view.View;

import com.velveza.aisecure.plus.LoginContainerActivity;

/** Tap on the help-icon step of the old login screen's hint: moves on to the next step. */
public final class HelpTargetListener implements View.OnClickListener {
    public final LoginContainerActivity activity;

    public HelpTargetListener(LoginContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no spotlight set, the tap does nothing.
        if (activity.hintSpotlight != null) {
            activity.hintSpotlight.next();
        }
    }
}
