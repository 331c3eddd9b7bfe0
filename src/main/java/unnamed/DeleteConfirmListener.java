/*
 * onClick does not look at which button fired and turns mode into allApps. deleteSelected deletes
 * each selected entity through the DAO and leaves selection mode. It then reloads the list at once
 * or, in all-apps mode, only after syncAll calls back.
 */
package unnamed;

import android.content.DialogInterface;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.ServerManagerActivity;

import java.util.ArrayList;

/**
 * Confirms deleting the selected servers. Mode 1 deletes them in all apps (server sync is on),
 * mode 0 only in this app.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ServerManagerActivity activity;
    public final int mode;

    public DeleteConfirmListener(ServerManagerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteSelected(mode == 1);
    }

    /**
     * Deletes the selected servers from this app's saved list. In all apps (sync on) a full sync
     * follows, so the other apps drop them too; the list is reloaded once that is done.
     */
    private void deleteSelected(boolean allApps) {
        // Without an adapter, nothing is deleted and selection mode is left as it was.
        if (activity.adapter == null) {
            return;
        }
        ArrayList<LoginInfoEntity> selectedItems = activity.adapter.getSelectedItems();
        // A null selection skips the deletes but still ends selection mode and reloads.
        if (selectedItems != null) {
            for (LoginInfoEntity entity : selectedItems) {
                LoginDatabase.getInstance(activity).loginInfoDao().delete(entity);
            }
        }
        activity.adapter.selectionMode = false;
        activity.updateSelectionMode("");
        if (allApps) {
            // Loading is shown only on this path and is dismissed in onEnabled, so it stays up
            // until the sync reports back.
            activity.showLoading();
            ServerSyncManager.getInstance().syncAll(activity.getApplicationContext(), new ServerSyncManager.EnableListener() {
                @Override
                public void onEnabled() {
                    activity.reloadList();
                    ServerManagerActivity.dismissLoading(activity);
                }
            });
        } else {
            activity.reloadList();
        }
    }
}
