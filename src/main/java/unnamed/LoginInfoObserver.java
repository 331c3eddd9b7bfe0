/*
 * Bridges a content observer to an ObserverCallback: the system calls onChange on the given
 * handler's thread, and the change is passed on without its details.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Content observer registered by DataHolder.registerObserver; forwards every change to the
 * callback on the handler's thread.
 */
public final class LoginInfoObserver extends ContentObserver {
    public final ObserverCallback callback;

    public LoginInfoObserver(Handler handler, ObserverCallback callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        // A null callback is allowed; changes are then silently dropped.
        if (callback != null) {
            callback.onContentChanged();
        }
    }
}
