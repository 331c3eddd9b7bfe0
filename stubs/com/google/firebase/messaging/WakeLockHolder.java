// Stand-in for Firebase Cloud Messaging's WakeLockHolder (FCM is not served here).
package com.google.firebase.messaging;

import android.content.Intent;

/**
 * Keeps the device awake while a wakeful FCM intent is handled. No wake lock is taken here, so
 * completing an intent only clears its wakeful mark.
 */
public final class WakeLockHolder {
    /** Extra set on intents started while holding a wake lock. */
    public static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    private WakeLockHolder() {
    }

    /** Marks the wakeful intent as handled. */
    public static void completeWakefulIntent(Intent intent) {
        intent.removeExtra(EXTRA_WAKEFUL_INTENT);
    }
}
