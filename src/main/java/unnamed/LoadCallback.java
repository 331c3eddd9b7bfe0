/*
 * onLoaded posts rather than running directly, so next.invoke always runs on the main thread,
 * whatever thread reported the load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Launcher continuation after DataHolder.loadAsync: once the saved logins are loaded it runs the
 * startup action (AppSettings kind 21: open the login screen) on the main thread.
 */
public final class LoadCallback implements LoadResultCallback {
    public final DataHolder holder;
    public final Activity activity;
    public final AppSettings next;
    public final Context context;

    public LoadCallback(DataHolder holder, Activity activity, AppSettings next, Context context) {
        this.holder = holder;
        this.activity = activity;
        this.next = next;
        this.context = context;
    }

    @Override
    public void onLoaded() {
        // A new main-looper Handler is made on each call, and nothing cancels the post; the
        // finishing check inside covers a launcher that closed in the meantime.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The launcher may have been closed while loading; then there is nothing to open.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                next.invoke();
            }
        });
    }
}
