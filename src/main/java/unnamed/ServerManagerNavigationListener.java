/*
 * Acts on the back arrow of ServerManagerActivity by reading and changing that activity's adapter
 * and entities directly, so it must be built with the activity whose toolbar it is set on.
 */
package unnamed;

import android.view.View;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.ServerManagerActivity;

/**
 * Toolbar navigation of the server manager: in selection mode it leaves selection mode and clears
 * the marks, otherwise it closes the screen.
 */
public final class ServerManagerNavigationListener implements View.OnClickListener {
    public final ServerManagerActivity activity;

    public ServerManagerNavigationListener(ServerManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null adapter counts as not being in selection mode, so the click goes on to finish().
        if (activity.adapter != null && activity.adapter.selectionMode) {
            if (activity.entities != null) {
                for (LoginInfoEntity entity : activity.entities) {
                    entity.selected = false;
                }
            }
            // The marks are cleared before the flag is reset, so updateSelectionMode, called with
            // an empty string, runs on entities that are already unmarked.
            activity.adapter.selectionMode = false;
            activity.updateSelectionMode("");
            return;
        }
        activity.finish();
    }
}
