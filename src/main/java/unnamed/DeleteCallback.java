/*
 * onStateChanged first closes the loading dialog, then shows one of two confirm dialogs. The
 * DeleteConfirmListener mode carries the answer on: 1 when state is exactly "enable", and 0 for
 * anything else, null included.
 */
package unnamed;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.ui.ServerManagerActivity;

/**
 * Gets the server-sync state before the selected servers are deleted: with sync "enable" it asks
 * whether to delete them in all apps, otherwise whether to delete them in this app.
 */
public final class DeleteCallback implements ServerSyncManager.StateListener {
    public final ServerManagerActivity activity;

    public DeleteCallback(ServerManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(String state) {
        ServerManagerActivity.dismissLoading(activity);
        if ("enable".equals(state)) {
            DialogHelper.showConfirm(activity, null, activity.getString(R.string.delete_in_all_app), new DeleteConfirmListener(activity, 1));
            return;
        }
        // delete_in_this_app takes this app's label as its format argument.
        DialogHelper.showConfirm(activity, null, activity.getString(R.string.delete_in_this_app, AppUtils.appLabel(activity)), new DeleteConfirmListener(activity, 0));
    }
}
