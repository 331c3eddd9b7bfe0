/*
 * Receiver bound to one ServerListActivity that reloads its servers on the merge broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveza.libraryasustorlogin.ui.ServerListActivity;

/** Reloads the server list when the saved servers were merged (BROADCAST_ACTION_MERGE_DONE). */
public final class ServerListReceiver extends BroadcastReceiver {
    public final ServerListActivity activity;

    public ServerListReceiver(ServerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, as is the broadcast when the activity's adapter has not been
        // set yet.
        if ("BROADCAST_ACTION_MERGE_DONE".equals(intent.getAction()) && activity.adapter != null) {
            activity.loadServers();
        }
    }
}
