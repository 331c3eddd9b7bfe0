/*
 * Receives Firebase Cloud Messaging callbacks. On a new token, a non-empty token is stored in the
 * NotificationHelper singleton and in the "FCM_TOKEN" preferences. Then, unless the helper reports
 * the token as synced, it is synced once for each stored receiver that has both a host and an
 * account. On each message, a notification is built from the data bundle when the payload has none
 * but carries the notification flag. The high-importance channel is ensured, and the message is
 * handed to a CallbackTask on the main thread. scheduleNotificationIdJob replaces every job this
 * app has scheduled with a single job for NotificationIdHandleService.
 */
package com.velveza.aisecure.plus.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velveza.libraryasustorfcm.NotificationIdHandleService;
import com.velveza.libraryasustorfcm.database.ReceiverDatabase;
import com.velveza.libraryasustorfcm.database.ReceiverEntity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import unnamed.CallbackTask;
import unnamed.NotificationHelper;
import unnamed.NotificationParams;
import unnamed.RemoteNotification;

public class VelvezaFirebaseMessagingService extends FirebaseMessagingService {
    public final static int DEFAULT_FLAGS = 0x00000000;
    /**
     * Channel ID used for the channel created on every received message.
     */
    private static final String CHANNEL_ID = "aisecure_channel_id";
    @Override
    public final void onNewToken(String newToken)
    {
        // update token db
        NotificationHelper nh = NotificationHelper.getInstance(getApplicationContext());
        Context applicationContext = getApplicationContext();
        if
        (
                applicationContext != null
                &&
                newToken != null
                &&
                newToken.length() != 0
        )
        {
            // A null or empty token leaves both the helper's token and the stored preference
            // unchanged.
            nh.token = newToken;
            applicationContext.getSharedPreferences("FCM_TOKEN", MODE_PRIVATE).edit().putString("token", newToken).apply();
        }
        nh = NotificationHelper.getInstance(getApplicationContext());
        applicationContext = getApplicationContext();
        String hostId = "";
        String account = "";
        if (applicationContext != null)
        {
            // When the helper reports the token as already synced, no receiver is contacted.
            if (!nh.isTokenSynced(applicationContext))
            {
                List<ReceiverEntity> receiverEntities = ReceiverDatabase.getInstance(applicationContext).receiverDao().getAll();

                if (!receiverEntities.isEmpty())
                {
                    for(ReceiverEntity re : receiverEntities)
                    {
                        if (re == null) continue;
                        hostId = re.getHostId();
                        account = re.getAccount();
                        // Receivers missing either value are skipped; each remaining receiver gets
                        // its own sync call, so duplicate rows are synced twice.
                        if (hostId.length() == 0 || account.length() == 0) continue;
                        nh.syncToken(applicationContext, hostId, account);
                    }
                }

            }
        }
    }
    @Override
    public final void onMessageReceived(RemoteMessage message)
    {
        Bundle bundle = message.bundle;

        // A data-only message that carries the notification flag gets a RemoteNotification built
        // from its bundle, so the CallbackTask sees a notification either way.
        if (message.notification == null && NotificationParams.isNotificationFlagSet(bundle)) {
            message.notification = new RemoteNotification(new NotificationParams(bundle));
        }

        RemoteNotification _remoteMessageNotification = message.notification;
        if (_remoteMessageNotification != null)
        {
            bundle = message.bundle;
            if (_remoteMessageNotification == null && NotificationParams.isNotificationFlagSet(bundle)) {
                message.notification = new RemoteNotification(new NotificationParams(bundle));
            }
            String body = message.notification.body;
        }
        CharSequence name = "AiSecure";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Creating a channel whose ID already exists keeps the existing channel; Android only
        // updates its name, not its importance.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) notificationManager.createNotificationChannel(channel);

        // FirebaseMessagingService calls onMessageReceived off the main thread, so the
        // CallbackTask is posted to the main looper to run there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CallbackTask(2, this, message));
    }
    public final void scheduleNotificationIdJob()
    {
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job ID 1 targets NotificationIdHandleService in this package.
        JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(
                1,
                new ComponentName(getPackageName(), NotificationIdHandleService.class.getName()));
        // The override deadline makes the job run within at most 100 ms, whether or not any other
        // conditions are met.
        jobInfoBuilder.setOverrideDeadline(100L);
        if (jobScheduler != null)
        {
            // cancelAll removes every pending job of this app, not only ID 1, before the new job
            // is scheduled.
            jobScheduler.cancelAll();
            jobScheduler.schedule(jobInfoBuilder.build());
        }
    }
}
