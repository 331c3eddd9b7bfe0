// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (FCM is not served here).
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Service that receives FCM intents: "com.google.firebase.messaging.NEW_TOKEN" (extra "token")
 * goes to onNewToken, "com.google.android.c2dm.intent.RECEIVE" / "com.google.firebase.MESSAGING_EVENT"
 * go to onMessageReceived.
 * <p>
 * The static part plays FCM itself, in-process (there is no push network): issueToken gives a
 * running app service a new token (its previous ones stop working) and hands it over as a
 * NEW_TOKEN intent; send hands a message to the service holding a token as a RECEIVE intent, as
 * Android starts the service with it. Creating the service is the host's part (the caller's).
 */
public abstract class FirebaseMessagingService extends EnhancedIntentService {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    /** Tokens issued and not replaced, and the service each one reaches. */
    private static final Map<String, FirebaseMessagingService> devices = new ConcurrentHashMap<>();
    private static final AtomicInteger startIds = new AtomicInteger();

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_NEW_TOKEN.equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        } else if (ACTION_RECEIVE.equals(action)
                || "com.google.firebase.MESSAGING_EVENT".equals(action)) {
            Bundle extras = intent.getExtras();
            // Every RECEIVE or MESSAGING_EVENT intent goes to onMessageReceived here, while FCM
            // reads the message_type extra and sends deleted-message, sent and send-error events
            // to their own callbacks.
            onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        }
    }

    /** Issues a new token to the app of this service and delivers it; the old tokens are dropped. */
    public static String issueToken(FirebaseMessagingService service) {
        devices.values().removeIf(s -> s.getClass() == service.getClass());
        String token = "fcm-" + UUID.randomUUID();
        devices.put(token, service);
        deliver(service, new Intent(ACTION_NEW_TOKEN).putExtra("token", token));
        return token;
    }

    /** Sends a data message to the holder of token; false when FCM does not know the token. */
    public static boolean send(String token, Map<String, String> data) {
        FirebaseMessagingService service = token == null ? null : devices.get(token);
        if (service == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_RECEIVE);
        for (Map.Entry<String, String> e : data.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        deliver(service, intent);
        return true;
    }

    private static void deliver(FirebaseMessagingService service, Intent intent) {
        // deliver calls onStartCommand straight from the caller's thread instead of going through
        // an Android service start, so nothing here calls onCreate first.
        service.onStartCommand(intent, 0, startIds.incrementAndGet());
    }
}
