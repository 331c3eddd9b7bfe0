// Stand-in for Firebase Cloud Messaging's EnhancedIntentService (FCM is not served here).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base service that handles each start intent off the main thread and stops itself when the
 * last one is done.
 */
public abstract class EnhancedIntentService extends Service {
    /** Start id of the most recent start request (field read by the app's TaskRunnable kind 6). */
    public static int lastStartId;

    /** Handles one intent; called on a worker thread. */
    public abstract void handleIntent(Intent intent);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        lastStartId = startId;
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A new thread per intent lets handleIntent calls overlap, whereas FCM runs them one by
        // one on a single worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handleIntent(intent);
                } finally {
                    stopSelf(startId);
                }
            }
        }).start();
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
