/*
 * Click handler that calls finish() on the server list activity for any click, so no result is
 * set.
 */
package unnamed;

import android.view.View;

import com.velveza.libraryasustorlogin.ui.ServerListActivity;

/** Toolbar close icon of the server list: closes it without a result. */
public final class ServerListNavigationListener implements View.OnClickListener {
    public final ServerListActivity activity;

    public ServerListNavigationListener(ServerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
