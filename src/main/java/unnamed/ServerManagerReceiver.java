/*
 * Keeps ServerManagerActivity in step with ServerSyncManager's broadcasts; the activity registers
 * it for the two actions, and any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveza.libraryasustorlogin.ui.ServerManagerActivity;

/**
 * BROADCAST_ACTION_MERGE_DONE reloads the saved servers (keeping the selection);
 * BROADCAST_ACTION_SYNC_CHANGED asks the sync state again for the sync switch.
 */
public final class ServerManagerReceiver extends BroadcastReceiver {
    public final ServerManagerActivity activity;

    public ServerManagerReceiver(ServerManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The actions are compared as plain strings that equal ServerSyncManager's
        // BROADCAST_ACTION_* constants, which are sent restricted to this app's package.
        String action = intent.getAction();
        if ("BROADCAST_ACTION_MERGE_DONE".equals(action)) {
            ServerManagerActivity.refreshEntities(activity);
        } else if ("BROADCAST_ACTION_SYNC_CHANGED".equals(action)) {
            activity.refreshSyncState();
        }
    }
}
