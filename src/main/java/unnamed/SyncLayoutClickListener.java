/*
 * Click handler for a row of the server manager screen that flips the screen's sync switch, but
 * only while that switch is enabled.
 */
package unnamed;

import android.view.View;

import com.velveza.libraryasustorlogin.ui.ServerManagerActivity;

/** A tap anywhere on the sync row flips the sync switch (its change listener does the rest). */
public final class SyncLayoutClickListener implements View.OnClickListener {
    public final ServerManagerActivity activity;

    public SyncLayoutClickListener(ServerManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A disabled switch is left untouched, so tapping the row cannot get round its disabled
        // state.
        if (activity.syncSwitch.isEnabled()) {
            activity.syncSwitch.toggle();
        }
    }
}
