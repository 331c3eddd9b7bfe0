/*
 * Wraps a ServerSyncManager.syncServer call as a Runnable, with its arguments captured in final
 * fields, so the call can be posted or run later.
 */
package unnamed;

import android.content.Context;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

/**
 * Runs after a saved server was edited: passes it to ServerSyncManager, which merges it into the
 * shared login store when server sync is on. The listener may be null.
 */
public final class ServerSyncTask implements Runnable {
    public final ServerSyncManager syncManager;
    public final Context context;
    public final LoginInfoEntity server;
    public final ServerSyncManager.EnableListener listener;

    public ServerSyncTask(ServerSyncManager syncManager, Context context, LoginInfoEntity server, ServerSyncManager.EnableListener listener) {
        this.syncManager = syncManager;
        this.context = context;
        this.server = server;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Returns at once, because syncServer starts its own background work; run() may therefore
        // be called on the main thread.
        syncManager.syncServer(context, server, listener);
    }
}
