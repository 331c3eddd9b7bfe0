/*
 * Checks the screens the session's status poll opens when NasStandIn reports shutdown, sleep,
 * reboot or volume removal, or when the certificate check fails. setUp logs in through
 * MainScreenTest and stores the host and port as typed. polled sets the server state, starts the
 * poll, collects the intents started meanwhile, and opens the single expected one as a real
 * activity. startedAll and started drain Robolectric's queue of started intents, so each call sees
 * only what was started since the last read.
 */
package com.velveza.aisecure.plus.nasstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.MainScreenTest;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.login.LoginContainerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.nas.NasStandIn;
import unnamed.NasStatusViewModel;
import unnamed.PiLoginState;
import unnamed.SessionRepository;

/** J22: the session's status poll opens the NAS state screens, one per change, which lead back to login. */
@RunWith(RobolectricTestRunner.class)
public class NasStateTest {
    private NasStandIn nas;
    private int port;

    @Before
    public void setUp() throws Exception {
        AppStart.newProcess();
        // A new process has no screen in front yet.
        unnamed.ActivityLifecycleTracker.instance.currentActivity = null;
        nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
        port = nas.start(0);
        MainScreenTest.logIn(port);
        // The address as the user typed it on the login screen (the reboot screen logs in again with it).
        PiLoginState.loginInfo.setHost("127.0.0.1");
        PiLoginState.loginInfo.setPort(String.valueOf(port));
    }

    @After
    public void tearDown() {
        SessionRepository.getInstance().clear();
        nas.stop();
    }

    /**
     * The NAS reports the state; the session's poll (started as the login starts it) opens a screen,
     * once: the polls that follow report the same state and open nothing more.
     */
    private Activity polled(NasStandIn.State state, Class<?> expected) {
        // A null state leaves the server as it is. The certificate test uses this because its
        // failure comes from the address, not the state.
        if (state != null) nas.setState(state);
        SessionRepository.getInstance().start(RuntimeEnvironment.getApplication());
        List<Intent> screens = new ArrayList<>();
        // Settles for up to 20 rounds until a matching screen appears, then for 6 more rounds
        // after it. For example, a screen found in round 3 stops the loop after round 8. Any
        // second matching screen from those extra polls makes the count exceed 1.
        for (int i = 0, found = -1; found < 0 ? i < 20 : i < found + 6; i++) {
            AppStart.settle();
            screens.addAll(startedAll(expected));
            if (found < 0 && !screens.isEmpty()) found = i;
        }
        assertEquals("screens for " + state, 1, screens.size());
        // Only the first intent is opened as a live activity, so its views can be read and
        // clicked.
        return AppStart.open(screens.get(0), null, -1).controller.get();
    }

    /** The started screens of that class (Robolectric keeps one list of started screens). */
    private static List<Intent> startedAll(Class<?> screen) {
        List<Intent> found = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns. This loop therefore empties the
        // queue, and intents of other classes are dropped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found.add(i);
            else if (i.getComponent() == null && screen == Intent.class) found.add(i);
        }
        return found;
    }

    /** The last started screen of that class. */
    private static Intent started(Class<?> screen) {
        List<Intent> found = startedAll(screen);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void assertGoesToLogin(Activity screen) {
        // The last login intent started must carry user_logout, and the state screen must be
        // finishing.
        Intent next = started(LoginContainerActivity.class);
        assertNotNull(next);
        assertEquals(LoginContainerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("user_logout", false));
        assertTrue(screen.isFinishing());
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.nas_status_title)).getText().toString();
    }

    @Test
    public void shutdownAndSleepShowTheirStateAndGoBackToLogin() {
        Activity down = polled(NasStandIn.State.SHUTDOWN, NasShutDownActivity.class);
        assertEquals(down.getString(R.string.nas_status_title_shutting_down), title(down));
        down.findViewById(R.id.nas_status_action).performClick();
        assertGoesToLogin(down);

        // The session is cleared so the start call in the next polled begins a new poll for the
        // sleep state.
        SessionRepository.getInstance().clear();
        Activity sleep = polled(NasStandIn.State.SLEEP, NasSuspendActivity.class);
        assertEquals(sleep.getString(R.string.nas_status_title_entering_sleep_mode), title(sleep));
        sleep.findViewById(R.id.nas_status_action).performClick();
        assertGoesToLogin(sleep);
    }

    @Test
    public void rebootLogsInAgainAndReturnsToTheMainScreen() {
        // The reboot screen logs in again with loginInfo, so this password decides the outcome.
        // With admin123 it reaches MainActivity; the next test's wrong password gets a dialog
        // instead.
        PiLoginState.loginInfo.setPassword("admin123");
        Activity reboot = polled(NasStandIn.State.REBOOT, NasRebootActivity.class);
        assertEquals(reboot.getString(R.string.nas_status_title_rebooting), title(reboot));
        nas.setState(NasStandIn.State.RUNNING);
        AppStart.settle();
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void rebootWhoseLoginIsRefusedLeadsToLogin() {
        PiLoginState.loginInfo.setPassword("wrong");
        Activity reboot = polled(NasStandIn.State.REBOOT, NasRebootActivity.class);
        AppStart.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertGoesToLogin(reboot);
    }

    @Test
    public void volumeRemovalWaitsUntilTheNasIsBack() throws Exception {
        NasRemoveVolumeActivity screen = (NasRemoveVolumeActivity) polled(NasStandIn.State.REMOVE_VOLUME, NasRemoveVolumeActivity.class);
        NasStatusViewModel model = (NasStatusViewModel) screen.viewModel.getValue();
        // Five seconds of main-looper time pass while the volume is still being removed, and no
        // login screen may start yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, started(LoginContainerActivity.class));
        nas.setState(NasStandIn.State.RUNNING);
        // Waits in real time, up to 80 × 100 ms = 8 s, for the model to finish. It then idles the
        // main looper so the result can start the login screen.
        for (int i = 0; i < 80 && !model.isFinished(); i++) Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertGoesToLogin(screen);
    }

    @Test
    public void refusedCertificateShowsTheAddress() throws Exception {
        // An address whose TLS handshake fails (it answers plain text): the check fails with 9020.
        try (java.net.ServerSocket plain = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            // Answers every connection with a plain HTTP line, so a TLS client gets no handshake.
            // Closing the server socket at the end of the try makes accept throw, which ends the
            // thread.
            Thread answer = new Thread(() -> {
                try {
                    while (true) {
                        try (java.net.Socket s = plain.accept()) {
                            s.getOutputStream().write("HTTP/1.1 400 Bad Request\r\n\r\n".getBytes());
                        }
                    }
                } catch (java.io.IOException closed) {
                    // the test is over
                }
            });
            answer.start();
            String address = "https://127.0.0.1:" + plain.getLocalPort() + "/";
            PiLoginState.loginInfo.setIpUrl(address);
            // The server's state stays as it is; the failing https address set in IpUrl is what
            // should open the certificate screen.
            Activity screen = polled(null, NasCertificateInvalidActivity.class);
            assertEquals(address, ((TextView) screen.findViewById(R.id.nas_status_name)).getText().toString());
            screen.findViewById(R.id.nas_status_action).performClick();
            // The action button opens the address through an implicit ACTION_VIEW intent, found
            // with started(Intent.class).
            assertEquals(Intent.ACTION_VIEW, started(Intent.class).getAction());
        }
    }
}
