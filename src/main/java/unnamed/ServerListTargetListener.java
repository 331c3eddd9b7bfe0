/*
 * Click handler that ends the activity's hint spotlight when its last step is tapped.
 */
package unnamed;

import android.view.View;

import com.velveza.aisecure.plus.LoginContainerActivity;

/** Tap on the host-field step (the last) of the old login screen's hint: ends the hint. */
public final class ServerListTargetListener implements View.OnClickListener {
    public final LoginContainerActivity activity;

    public ServerListTargetListener(LoginContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No spotlight may exist when the tap comes, so only a live one is finished.
        if (activity.hintSpotlight != null) {
            activity.hintSpotlight.finish();
        }
    }
}
