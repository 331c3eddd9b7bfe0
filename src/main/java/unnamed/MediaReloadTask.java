/*
 * Holds the reload's holder, context and callback. When run, it only notifies the callback, on
 * whatever thread runs this task. A null callback makes the run do nothing.
 */
package unnamed;

import android.content.Context;

/**
 * Background part of MultiRoleHolder.reloadMediaStore: holds the holder and context of the
 * reload and tells the callback that it has run.
 */
public final class MediaReloadTask implements Runnable {
    public final MultiRoleHolder holder;
    public final Context context;
    public final ReloadCallback callback;

    public MediaReloadTask(MultiRoleHolder holder, Context context, ReloadCallback callback) {
        this.holder = holder;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onReloaded();
        }
    }
}
