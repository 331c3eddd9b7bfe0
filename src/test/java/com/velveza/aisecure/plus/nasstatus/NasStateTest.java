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

/** J22: the session's status poll opens the NAS state screens, which lead back to login. */
@RunWith(RobolectricTestRunner.class)
public class NasStateTest {
    private NasStandIn nas;
    private int port;

    @Before
    public void setUp() throws Exception {
        AppStart.newProcess();
        nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
        port = nas.start(0);
        MainScreenTest.logIn(port);
    }

    @After
    public void tearDown() {
        SessionRepository.getInstance().clear();
        nas.stop();
    }

    /** The NAS reports the state; the session's poll (started as the login starts it) opens a screen. */
    private Activity polled(NasStandIn.State state, Class<?> expected) {
        if (state != null) nas.setState(state);
        SessionRepository.getInstance().start(RuntimeEnvironment.getApplication());
        Intent started = null;
        for (int i = 0; i < 20 && started == null; i++) {
            AppStart.settle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen for " + state, started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return AppStart.open(started, null, -1).controller.get();
    }

    private static void assertGoesToLogin(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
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

        SessionRepository.getInstance().clear();
        Activity sleep = polled(NasStandIn.State.SLEEP, NasSuspendActivity.class);
        assertEquals(sleep.getString(R.string.nas_status_title_entering_sleep_mode), title(sleep));
        sleep.findViewById(R.id.nas_status_action).performClick();
        assertGoesToLogin(sleep);
    }

    @Test
    public void rebootLogsInAgainAndReturnsToTheMainScreen() {
        PiLoginState.loginInfo.setPassword("admin123");
        Activity reboot = polled(NasStandIn.State.REBOOT, NasRebootActivity.class);
        assertEquals(reboot.getString(R.string.nas_status_title_rebooting), title(reboot));
        nas.setState(NasStandIn.State.RUNNING);
        AppStart.settle();
        Intent next = shadowOf(reboot).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rebootWhoseLoginIsRefusedLeadsToLogin() {
        PiLoginState.loginInfo.setPassword("wrong");
        Activity reboot = polled(NasStandIn.State.REBOOT, NasRebootActivity.class);
        AppStart.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertGoesToLogin(reboot);
    }

    @Test
    public void volumeRemovalWaitsUntilTheNasIsBack() throws Exception {
        NasRemoveVolumeActivity screen = (NasRemoveVolumeActivity) polled(NasStandIn.State.REMOVE_VOLUME, NasRemoveVolumeActivity.class);
        NasStatusViewModel model = (NasStatusViewModel) screen.viewModel.getValue();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        nas.setState(NasStandIn.State.RUNNING);
        for (int i = 0; i < 80 && !model.isFinished(); i++) Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertGoesToLogin(screen);
    }

    @Test
    public void refusedCertificateShowsTheAddress() {
        // The NAS answers plain HTTP where the app expects TLS: the check fails with 9020.
        PiLoginState.loginInfo.setIpUrl("https://127.0.0.1:" + port + "/");
        Activity screen = polled(null, NasCertificateInvalidActivity.class);
        assertEquals("https://127.0.0.1:" + port + "/", ((TextView) screen.findViewById(R.id.nas_status_name)).getText().toString());
        screen.findViewById(R.id.nas_status_action).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
