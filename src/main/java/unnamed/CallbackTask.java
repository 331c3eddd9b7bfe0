/*
 * One Runnable class whose kind picks between two jobs, with first and second carrying that job's
 * arguments as plain Objects cast in run. Kind 2 builds and posts a push notification; kind 18
 * hands a saved login to a new login task. Any other kind throws, and a kind paired with arguments
 * of the wrong types fails in run with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.fcm.FCMActivity;
import com.velveza.aisecure.plus.fcm.VelvezaFirebaseMessagingService;
import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorfcm.NotificationIdHandleService;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorpasscodelock.ui.PasscodeActivity;

/**
 * Runnable posted to a handler; kind picks the work:
 * 2 = (VelvezaFirebaseMessagingService, RemoteMessage): shows the push notification that opens
 * FCMActivity with HOSTID/ACCOUNT, then schedules the notification-id job;
 * 18 = (FCMActivity, NasLoginInfoEntity): logs in to that saved NAS through the login screen.
 */
public final class CallbackTask implements Runnable {
    /**
     * Channel id given to Notification.Builder; a channel with this id must already exist, or the
     * system does not show the notification.
     */
    private static final String CHANNEL_ID = "aisecure_channel_id";

    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 2:
                showNotification((VelvezaFirebaseMessagingService) first, (RemoteMessage) second);
                return;
            case 18: {
                Activity activity = (Activity) first;
                NasLoginInfoEntity entity = (NasLoginInfoEntity) second;
                // The saved login is handed to the login screen, which logs in with it at once.
                LogoutHelper.clearLoginData(activity);
                AppGlobals.pendingLoginInfo = entity;
                Intent intent = new Intent(activity, LoginContainerActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the task, so the login screen
                // is the only one left and back cannot return to the old screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            default:
                throw new IllegalStateException("CallbackTask kind " + kind);
        }
    }

    /**
     * Tries key, then altKey, then falls back to the empty string: a bundle holding only "hostId"
     * = "h1" gives "h1" for ("HOSTID", "hostId").
     */
    private static String value(Bundle bundle, String key, String altKey) {
        String value = bundle.getString(key);
        if (value == null) {
            value = bundle.getString(altKey);
        }
        return value == null ? "" : value;
    }

    private static void showNotification(VelvezaFirebaseMessagingService service, RemoteMessage message) {
        // A message without data gets an empty bundle, so every lookup below falls back to the
        // empty string.
        Bundle bundle = message.bundle == null ? new Bundle() : message.bundle;
        RemoteNotification notification = message.notification;
        // The notification payload comes first; the data keys are read only when the payload is
        // missing or has no title (or, below, no body).
        String title = notification != null && notification.title != null ? notification.title : value(bundle, "title", "gcm.n.title");
        String body = notification != null && notification.body != null ? notification.body : value(bundle, "body", "message");

        Intent intent = new Intent(service, FCMActivity.class);
        intent.putExtra("HOSTID", value(bundle, "HOSTID", "hostId"));
        intent.putExtra("ACCOUNT", value(bundle, "ACCOUNT", "account"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The same id serves as the request code and the notification id; with
        // FLAG_UPDATE_CURRENT, a second message arriving before the id moves on replaces the first
        // notification and its extras.
        int id = NotificationIdHandleService.currentId(service);
        // FLAG_IMMUTABLE states the mutability that Android 12 and later require every
        // PendingIntent to declare.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification built = new Notification.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setVisibility(PasscodeActivity.notificationVisibility(service))
                .setContentIntent(pendingIntent)
                .build();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager nothing is shown, but the id job is still scheduled.
        if (manager != null) {
            manager.notify(id, built);
        }
        // The job moves the id on, so the next message gets its own notification.
        service.scheduleNotificationIdJob();
    }
}
