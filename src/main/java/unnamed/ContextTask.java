/*
 * onEvent switches on kind and casts target to the type that kind expects. Only kind 29 acts, so
 * any other kind returns without effect. For kind 29, a target that is not a ServerManagerActivity
 * throws ClassCastException.
 */
package unnamed;

import com.velveza.libraryasustorlogin.ui.ServerManagerActivity;

/**
 * Told on the main thread when a background login task has finished; kind picks what follows.
 * Kind 29: the saved servers were merged (MultiRoleHolder.onConfirm), so the server manager
 * reloads its list and closes its loading dialog.
 */
public final class ContextTask implements EventHandler {
    public final int kind;
    public final Object target;

    public ContextTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onEvent() {
        switch (kind) {
            case 29: {
                ServerManagerActivity activity = (ServerManagerActivity) target;
                activity.reloadList();
                ServerManagerActivity.dismissLoading(activity);
                return;
            }
            default:
                return;
        }
    }
}
