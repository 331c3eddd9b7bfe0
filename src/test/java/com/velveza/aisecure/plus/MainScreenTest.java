/*
 * Robolectric tests of the main screen reached after an admin login to a NasStandIn, plus static
 * helpers that other tests reuse to get there. Each test begins as a new app process in setUp,
 * builds a NasStandIn on its default data and stops it in tearDown. logInToMain starts that NAS
 * and drives the real login screen. logIn builds the same session directly over HTTP, and openMain
 * then opens MainActivity on it. The tests switch tabs through the bottom navigation and check the
 * rows, the toolbar title, the notification channel and the redirect to the events tab.
 */
package com.velveza.aisecure.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.velveza.aisecure.plus.login.LoginContainerActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.nas.NasStandIn;
import unnamed.LiveViewFragment;

/** J7: the main screen after a login to the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    private NasStandIn nas;

    @Before
    public void setUp() throws Exception {
        // The new process comes first, so the NAS and the login below never see app state left by
        // an earlier test.
        AppStart.newProcess();
        nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
    }

    @After
    public void tearDown() {
        nas.stop();
    }

    /** Logs in as admin through the login screen to the stand-in; returns the main screen. */
    public static MainActivity logInToMain(NasStandIn nas) throws Exception {
        // Port 0 lets the NAS choose any free port. The port it returns is the one typed into the
        // login form.
        int port = nas.start(0);
        AppStart.Screen s = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LoginContainerActivity.class), null, -1);
        // Settling lets the login screen finish starting before its fields are filled in.
        AppStart.settle();
        android.app.Activity a = s.controller.get();
        ((TextView) a.findViewById(R.id.editText_host)).setText("127.0.0.1");
        ((TextView) a.findViewById(R.id.editText_port)).setText(String.valueOf(port));
        ((TextView) a.findViewById(R.id.editText_account)).setText("admin");
        ((TextView) a.findViewById(R.id.editText_password)).setText("admin123");
        // The click only starts the login request. The settle after it lets the reply arrive and
        // the next activity be started, which AppStart.next then opens from s.
        a.findViewById(R.id.btn_login).performClick();
        AppStart.settle();
        // The cast expects the login screen to start MainActivity. If it starts anything else, the
        // test fails with a ClassCastException.
        MainActivity main = (MainActivity) AppStart.next(s).controller.get();
        AppStart.settle();
        return main;
    }

    /**
     * The session as a login leaves it, without the login screen: the stand-in issues the sid
     * and PiLoginState.onLoginSuccess takes it (the login screen's success path).
     */
    public static void logIn(int port) throws Exception {
        // The port must be one that the caller got from nas.start. The base URL, with its trailing
        // slash, is both the prefix of the login endpoint and the ipUrl stored in the session.
        String ipUrl = "http://127.0.0.1:" + port + "/";
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ipUrl + "portal/apis/login.cgi").openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form-encoded body written
        // below.
        c.setDoOutput(true);
        try (java.io.OutputStream o = c.getOutputStream()) {
            o.write("act=login&account=admin&password=admin123".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        com.google.gson.JsonObject reply;
        try (java.io.InputStream in = c.getInputStream()) {
            // The whole reply is read as UTF-8 and parsed as one JSON object. If host_id,
            // server_name, sid or nas_app is missing, get returns null and the getAsString that
            // follows throws.
            reply = com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
        com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity info = new com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity();
        info.setHostId(reply.get("host_id").getAsString());
        info.setAccount("admin");
        info.setServerName(reply.get("server_name").getAsString());
        info.setSid(reply.get("sid").getAsString());
        info.setIpUrl(ipUrl);
        info.setNasAppPackage(reply.get("nas_app").getAsString());
        unnamed.PiLoginState.INSTANCE.onLoginSuccess(RuntimeEnvironment.getApplication(),
                new com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent.LoginSuccess(info, null, 1), new unnamed.LoginStrategy());
    }

    public static AppStart.Screen openMain(Intent extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // With a null extra, MainActivity opens with only its component. Otherwise every extra is
        // copied in, for example a redirect key.
        if (extra != null) intent.putExtras(extra);
        AppStart.Screen s = AppStart.open(intent, null, -1);
        AppStart.settle();
        return s;
    }

    /** J7: the cameras tab shows each camera's state as the NAS reports it. */
    @Test
    public void camerasTabShowsEachCameraState() throws Exception {
        MainActivity main = logInToMain(nas);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.main_nav_camera);
        AppStart.settle();
        // After the camera tab is selected, currentFragment is expected to be the CamerasFragment,
        // whose list is then rendered row by row.
        androidx.recyclerview.widget.RecyclerView list = ((unnamed.CamerasFragment) main.currentFragment).recyclerView;
        // Each camera gives one row: its name and its state, joined by " | ".
        assertEquals(java.util.List.of("Front Door | Online", "Garage | Disconnected"),
                com.velveza.aisecure.plus.event.EventTest.rows(list));
    }

    @Test
    public void mainScreenShowsLiveTabThenRedirectsToEvents() throws Exception {
        MainActivity main = logInToMain(nas);
        // Right after login, the live view is the tab that shows.
        assertTrue(main.currentFragment instanceof LiveViewFragment);
        assertEquals(main.getString(R.string.live_view), main.toolbar.getTitle().toString());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // By the time the main screen shows, the notification channel already exists.
        assertNotNull(nm.getNotificationChannel("aisecure_channel_id"));
        assertNotNull(((android.widget.ImageView) main.findViewById(R.id.user_icon)).getDrawable());
        // Calling onNewIntent directly with the event-page redirect does what a second launch of
        // the running screen would do.
        main.onNewIntent(new Intent().putExtra("BUNDLE_REDIRECT", "TARGET_EVENT_PAGE"));
        AppStart.settle();
        assertEquals(R.id.main_nav_event, ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).getSelectedItemId());
        // This is an identity check. The events tab must show the fragment instance kept at index
        // 3 of main.fragments, not a new one.
        assertTrue(main.currentFragment == main.fragments.get(3));
    }
}
