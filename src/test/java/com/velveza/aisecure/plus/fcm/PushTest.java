/*
 * Push tests that run the app's real Firebase messaging service against a NasStandIn. They check
 * that login registers the device's token, that a push becomes a notification that opens the
 * events tab, and that the settings switch turns push off and on. They also check that a new token
 * reaches the NAS, and that a push for an unknown login sends the user back to the login screen.
 * setUp clears the app singletons, writes the first-run flags, starts the NAS on a free port and
 * issues the first token. restart can be called again within a test to drop the singletons while
 * the files on disk stay.
 */
package com.velveza.aisecure.plus.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.aisecure.plus.setting.SettingActivity;
import com.velveza.libraryasustorfcm.database.ReceiverDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.nas.NasStandIn;
import standin.nas.PushCalls;
import unnamed.AppPreferences;
import unnamed.NotificationHelper;
import unnamed.PiLoginState;

/** J7/J17/J18: push registration at the NAS, a push shown and opened, push turned on and off. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private NasStandIn nas;
    /**
     * This is the port that nas.start returned. logIn types it into the form.
     */
    private int port;
    private VelvezaFirebaseMessagingService service;
    /**
     * This is the latest token that was issued. newTokenIsGivenToTheNas replaces it, so the last
     * token always lives here.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        restart();
        Application app = RuntimeEnvironment.getApplication();
        // Both first-run flags are written with commit, so they are already on disk before any
        // screen reads them.
        app.getSharedPreferences("GDPR", Context.MODE_PRIVATE).edit().putBoolean("ShouldShow", false).commit();
        AppPreferences.getInstance(app).preferences.edit().putBoolean("isNeedIntro", false).commit();
        nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
        // The NAS is started here, unlike in MainScreenTest, because logIn uses the stored port
        // and does not start it.
        port = nas.start(0);
        // FCM gives the app its token when the app first starts.
        token = newToken();
    }

    @After
    public void tearDown() {
        nas.stop();
    }

    /** A new process: the app's singletons are dropped, its files stay. */
    private static void restart() {
        AppStart.newProcess();
        // Each singleton is set to null, so its next use builds it again from the stored files.
        // This is what lets a second login after restart see the settings saved before it.
        NotificationHelper.instance = null;
        ReceiverDatabase.instance = null;
        LoginDatabaseKt.instance = null;
        com.velveza.libraryasustorlogin.login.database.LoginDatabase.instance = null;
        unnamed.ActivityLifecycleTracker.instance = null;
    }

    /** FCM (the stand-in) issues a new token to the app's service, which Android has created. */
    private String newToken() {
        // A new service is built through Robolectric on every call, so its onCreate has run before
        // the token arrives.
        service = Robolectric.buildService(VelvezaFirebaseMessagingService.class).create().get();
        // Settling lets the service finish its work for the new token, such as telling the NAS,
        // before the token is used.
        String t = FirebaseMessagingService.issueToken(service);
        AppStart.settle();
        return t;
    }

    /** Logs in as admin through the login screen; returns the main screen. */
    private MainActivity logIn() {
        AppStart.Screen s = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LoginContainerActivity.class), null, -1);
        Activity login = s.controller.get();
        ((TextView) login.findViewById(R.id.editText_host)).setText("127.0.0.1");
        ((TextView) login.findViewById(R.id.editText_port)).setText(String.valueOf(port));
        ((TextView) login.findViewById(R.id.editText_account)).setText("admin");
        ((TextView) login.findViewById(R.id.editText_password)).setText("admin123");
        login.findViewById(R.id.btn_login).performClick();
        // Settling lets the login reply arrive, and with it the registration of the current token
        // at the NAS.
        AppStart.settle();
        Activity main = AppStart.next(s).controller.get();
        AppStart.settle();
        return (MainActivity) main;
    }

    private static Notification lastNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<Notification> all = shadowOf(nm).getAllNotifications();
        // The newest notification is the last one in the list. The method returns null when
        // nothing has been posted.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Taps the notification: the activity its content intent starts. */
    private static AppStart.Screen tap(Notification n) {
        // The saved intent of the content PendingIntent is the one a tap would start. Opening it
        // runs the activity that Android would show.
        return AppStart.open(shadowOf(n.contentIntent).getSavedIntent(), null, -1);
    }

    private PushCalls push() {
        return PushCalls.of(nas);
    }

    @Test
    public void loginRegistersThisDeviceForPush() {
        logIn();
        PushCalls.Registration r = push().registration("admin");
        // The NAS keeps the registration under the account. After login it holds the token that
        // setUp issued, and push is enabled.
        assertEquals(token, r.token);
        assertTrue(r.enabled);
    }

    @Test
    public void pushIsShownAndOpensTheEventTab() {
        logIn();
        // push returns whether the NAS delivered the message. It returns false once the
        // registration is disabled.
        assertTrue(push().push("admin", "motion", "Front door"));
        AppStart.settle();
        Notification n = lastNotification();
        assertEquals("aisecure_channel_id", n.getChannelId());
        // The notification text is built from the event type and the camera name.
        assertEquals("Motion detected on Front door", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        AppStart.Screen fcm = tap(n);
        // The activity opened by the tap starts the main screen, carrying the redirect to the
        // event page.
        Activity main = AppStart.next(fcm).controller.get();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("TARGET_EVENT_PAGE", main.getIntent().getStringExtra("BUNDLE_REDIRECT"));
        assertEquals(R.id.main_nav_event, ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void settingSwitchTurnsPushOffAndOnAcrossRestarts() {
        logIn();
        // The notification permission is granted before the settings screen opens, so that screen
        // starts with the switch on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        SettingActivity settings = (SettingActivity) AppStart.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class), null, -1).controller.get();
        CompoundButton sw = settings.findViewById(R.id.switch_notification);
        assertTrue(sw.isChecked());
        sw.performClick();
        AppStart.settle();
        // Turning the switch off disables the registration at the NAS, and later pushes are no
        // longer delivered.
        assertFalse(push().registration("admin").enabled);
        assertFalse(push().push("admin", "motion", "Front door"));

        // After the restart, the switch's off state can only come from stored data, because every
        // singleton has been dropped.
        restart();
        logIn();
        settings = (SettingActivity) AppStart.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class), null, -1).controller.get();
        sw = settings.findViewById(R.id.switch_notification);
        assertFalse(sw.isChecked());
        sw.performClick();
        AppStart.settle();
        assertTrue(sw.isChecked());
        // Turning the switch on again enables the same registration.
        assertTrue(push().registration("admin").enabled);
    }

    @Test
    public void newTokenIsGivenToTheNas() {
        logIn();
        String old = token;
        token = newToken();
        // The new token replaces the old one in the account's registration, and pushes still
        // arrive.
        assertEquals(token, push().registration("admin").token);
        assertTrue(push().push("admin", "alarm", "Garage"));
        // Sending to the old token now fails, so only the current token can receive messages.
        assertFalse(FirebaseMessagingService.send(old, java.util.Collections.singletonMap("gcm.n.e", "1")));
    }

    @Test
    public void pushForAnUnknownLoginClearsAndShowsLogin() {
        logIn();
        Intent tapIntent = new Intent(RuntimeEnvironment.getApplication(), FCMActivity.class)
                .putExtra("HOSTID", "OTHERNAS").putExtra("ACCOUNT", "guest");
        Activity fcm = AppStart.open(tapIntent, null, -1).controller.get();
        AppStart.settle();
        // The login screen itself may then log in again from the Block Store backup.
        Intent login = shadowOf(fcm).getNextStartedActivity();
        assertEquals(LoginContainerActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is asked to start as after a logout, and PiLoginState no longer holds a
        // login.
        assertTrue(login.getBooleanExtra("user_logout", false));
        assertNull(PiLoginState.loginInfo);
    }
}
