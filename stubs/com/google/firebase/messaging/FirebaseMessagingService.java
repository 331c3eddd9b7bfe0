// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (FCM is not served here).
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

/**
 * Service that receives FCM intents: "com.google.firebase.messaging.NEW_TOKEN" (extra "token")
 * goes to onNewToken, "com.google.android.c2dm.intent.RECEIVE" / "com.google.firebase.MESSAGING_EVENT"
 * go to onMessageReceived.
 */
public abstract class FirebaseMessagingService extends EnhancedIntentService {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public void c(Intent intent) {
        String action = intent.getAction();
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)
                || "com.google.firebase.MESSAGING_EVENT".equals(action)) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        }
    }
}
