package com.velveza.aisecure.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.nas.NasStandIn;
import unnamed.LiveViewFragment;
import unnamed.LoginStrategy;
import unnamed.PiLoginState;
import unnamed.ProfileFragment;

/** J7: the main screen after a login to the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    public static NasStandIn nas;

    @Before
    public void setUp() throws Exception {
        AppStart.newProcess();
        nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
        logIn(nas.start(0));
    }

    @After
    public void tearDown() {
        nas.stop();
    }

    /**
     * The session as a login leaves it: the stand-in issues the sid, PiLoginState.onLoginSuccess
     * takes it (the login screen's success path).
     */
    public static void logIn(int port) throws Exception {
        String ipUrl = "http://127.0.0.1:" + port + "/";
        HttpURLConnection c = (HttpURLConnection) new URL(ipUrl + "portal/apis/login.cgi").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write("act=login&account=admin&password=admin123".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply;
        try (InputStream in = c.getInputStream()) {
            reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        NasLoginInfoEntity info = new NasLoginInfoEntity();
        info.setHostId(reply.get("host_id").getAsString());
        info.setAccount("admin");
        info.setServerName(reply.get("server_name").getAsString());
        info.setSid(reply.get("sid").getAsString());
        info.setIpUrl(ipUrl);
        info.setNasAppPackage(reply.get("nas_app").getAsString());
        PiLoginState.INSTANCE.onLoginSuccess(RuntimeEnvironment.getApplication(),
                new LoginStatusEvent.LoginSuccess(info, null, 1), new LoginStrategy());
    }

    public static AppStart.Screen openMain(Intent extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (extra != null) intent.putExtras(extra);
        AppStart.Screen s = AppStart.open(intent, null, -1);
        AppStart.settle();
        return s;
    }

    @Test
    public void mainScreenShowsLiveTabThenRedirectsToEvents() throws Exception {
        MainActivity main = (MainActivity) openMain(null).controller.get();
        assertTrue(main.currentFragment instanceof LiveViewFragment);
        assertEquals(main.getString(R.string.live_view), main.toolbar.getTitle().toString());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("aisecure_channel_id"));
        main.onNewIntent(new Intent().putExtra("BUNDLE_REDIRECT", "TARGET_EVENT_PAGE"));
        AppStart.settle();
        assertEquals(R.id.main_nav_event, ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).getSelectedItemId());
        assertTrue(main.currentFragment instanceof ProfileFragment);
        AppStart.show(main, 1);
    }
}
