// Stand-in for Firebase Cloud Messaging's RemoteMessage (FCM is not served here).
package com.google.firebase.messaging;

import android.os.Bundle;

import unnamed.RemoteNotification;

/**
 * One received message: the raw data bundle and, once parsed from its "gcm.n.*" keys, the
 * notification part.
 */
public final class RemoteMessage {
    /**
     * FCM exposes these through getData and getNotification instead of public fields.
     */
    public Bundle bundle;
    public RemoteNotification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
