/*
 * A Runnable that builds a LoginInfoObserver posting to the main looper and stores it in
 * holder.value. It registers the observer on MediaStore external images, then posts one
 * onContentChanged so the caller gets a first signal.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Background part of DataHolder.registerObserver: registers a new observer on the shared image
 * store, keeps it in the holder (so the next call can unregister it) and reports once at start.
 */
public final class ObserverTask implements Runnable {
    public final Context context;
    public final ObserverCallback callback;
    public final DataHolder holder;

    public ObserverTask(Context context, ObserverCallback callback, DataHolder holder) {
        this.context = context;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (context == null) {
            // With no context nothing is registered and holder.value keeps its old observer.
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        LoginInfoObserver observer = new LoginInfoObserver(mainHandler, callback);
        holder.value = observer;
        // notifyForDescendants is true, so changes under any image row of this URI reach the
        // observer.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        if (callback != null) {
            // Posted rather than called, so the callback runs on the main thread while this task
            // runs elsewhere.
            mainHandler.post(callback::onContentChanged);
        }
    }
}
