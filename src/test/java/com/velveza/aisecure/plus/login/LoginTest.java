/*
 * Drives the login screen against a NasStandIn server on a free local port and checks where each
 * outcome leads. A good login opens MainActivity, creates a session the server knows, and stores
 * the stay-signed-in value, so later starts log in by themselves. Losing the NAS, logging out, and
 * wrong, expired, empty or two-step credentials each lead to their own screen or dialog, as does
 * an untrusted certificate. Each test begins with AppStart.newProcess and a freshly started
 * server. tearDown clears SessionRepository before stopping that server. AppStart.next follows the
 * screen a step has started.
 */
package com.velveza.aisecure.plus.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.nasstatus.NasCertificateInvalidActivity;
import com.velveza.aisecure.plus.nasstatus.NasShutDownActivity;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.nas.NasStandIn;
import unnamed.ActivityLifecycleTracker;
import unnamed.AppPreferences;
import unnamed.LoginResult;
import unnamed.LoginUtils;
import unnamed.PiLoginState;
import unnamed.SessionRepository;

/** J2/J3/J23: logging in to the NAS stand-in through the login screen, the session, logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private NasStandIn nas;
    private int port;

    @Before
    public void setUp() throws Exception {
        AppStart.newProcess();
        // Clears activities tracked by an earlier test so they do not count as open. The tracker
        // may not exist yet in a new process, hence the null check.
        if (ActivityLifecycleTracker.instance != null) ActivityLifecycleTracker.instance.liveActivities.clear();
        nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
        // start(0) takes any free port. login types this port into the port field.
        port = nas.start(0);
    }

    @After
    public void tearDown() {
        SessionRepository.getInstance().clear();
        nas.stop();
    }

    private static AppStart.Screen openLogin(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginContainerActivity.class);
        if (extras != null) intent.putExtras(extras);
        AppStart.Screen s = AppStart.open(intent, null, -1);
        // Lets pending work run so the screen is ready before the caller fills or inspects it.
        AppStart.settle();
        return s;
    }

    private AppStart.Screen login(String account, String password, boolean https) {
        AppStart.Screen s = openLogin(null);
        Activity a = s.controller.get();
        ((TextView) a.findViewById(R.id.editText_host)).setText("127.0.0.1");
        if (https) a.findViewById(R.id.switch_https).performClick();
        ((TextView) a.findViewById(R.id.editText_port)).setText(String.valueOf(port));
        ((TextView) a.findViewById(R.id.editText_account)).setText(account);
        ((TextView) a.findViewById(R.id.editText_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        AppStart.settle();
        return s;
    }

    /**
     * Reads the dialog's standard message view. A dialog without one gives an empty string, so the
     * contains checks then fail and show that empty text.
     */
    private static String dialogText(Dialog d) {
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    @Test
    public void loginOpensMainAndIsRemembered() {
        AppStart.Screen main = AppStart.next(login("admin", "admin123", false));
        assertEquals(MainActivity.class, main.controller.get().getClass());
        assertTrue(nas.hasSession(PiLoginState.getSid()));
        // After this login, the stay-signed-in preference must hold exactly STANDIN0001/admin.
        assertEquals("STANDIN0001/admin", AppPreferences.getInstance(RuntimeEnvironment.getApplication())
                .preferences.getString("PREF_LOGIN_STAY_SIGN_IN", ""));
    }

    @Test
    public void secondStartLogsInByItself() {
        AppStart.next(login("admin", "admin123", false));
        // Only what the first login stored is left for the second start. Opening the login screen
        // with nothing typed must still reach MainActivity with a live session.
        AppStart.newProcess();
        ActivityLifecycleTracker.instance.liveActivities.clear();
        AppStart.Screen main = AppStart.next(openLogin(null));
        assertNotNull(main);
        assertEquals(MainActivity.class, main.controller.get().getClass());
        assertTrue(nas.hasSession(PiLoginState.getSid()));
    }

    /** J1/J2: Block Store keeps the login when the app's data is gone (a new phone): no first-run screens, logged in. */
    @Test
    public void restoredInstallSkipsTheFirstRunAndLogsIn() {
        AppStart.next(login("admin", "admin123", false));
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Both login databases are closed and their cached instances nulled before their files are
        // deleted. This way the next process opens fresh databases instead of holding handles to
        // removed files.
        for (androidx.room.RoomDatabase db : new androidx.room.RoomDatabase[] {LoginDatabase.instance, LoginDatabaseKt.instance}) {
            if (db != null) db.close();
        }
        LoginDatabase.instance = null;
        LoginDatabaseKt.instance = null;
        for (String db : app.databaseList()) app.deleteDatabase(db);
        // Each shared preferences file is deleted by its name without .xml, so no local record of
        // the login remains.
        for (java.io.File prefs : new java.io.File(app.getDataDir(), "shared_prefs").listFiles()) {
            app.deleteSharedPreferences(prefs.getName().replace(".xml", ""));
        }
        AppStart.newProcess();
        ActivityLifecycleTracker.instance.liveActivities.clear();
        // The launcher must go straight to the login screen, with no consent or introduction
        // screen, and that screen then logs in by itself.
        AppStart.Screen s = AppStart.next(AppStart.open(new Intent(app, LauncherActivity.class), null, -1));
        assertEquals(LoginContainerActivity.class, s.controller.get().getClass());
        assertEquals(MainActivity.class, AppStart.next(s).controller.get().getClass());
        assertTrue(nas.hasSession(PiLoginState.getSid()));
    }

    @Test
    public void sessionNoticesTheNasGone() {
        AppStart.Screen main = AppStart.next(login("admin", "admin123", false));
        SessionRepository repo = SessionRepository.getInstance();
        nas.setState(NasStandIn.State.DISCONNECTED);
        // Settles up to 8 times, stopping once the repository's status reads DISCONNECT. The
        // status changes only after a poll sees the DISCONNECTED state.
        for (int i = 0; i < 8 && !"DISCONNECT".equals(repo.status.getValue()); i++) AppStart.settle();
        assertEquals("DISCONNECT", repo.status.getValue());
        assertEquals(NasShutDownActivity.class, AppStart.next(main).controller.get().getClass());
    }

    @Test
    public void logoutReturnsToLoginWithoutAutoLogin() {
        AppStart.Screen main = AppStart.next(login("admin", "admin123", false));
        // The avatar opens the profile; its logout asks first.
        main.controller.get().findViewById(R.id.user_icon).performClick();
        AppStart.settle();
        androidx.fragment.app.DialogFragment profile = (androidx.fragment.app.DialogFragment)
                ((MainActivity) main.controller.get()).getSupportFragmentManager().findFragmentByTag("profile");
        profile.requireDialog().findViewById(R.id.profile_logout).performClick();
        AppStart.settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the logout dialog must lead to the login screen marked user_logout. loginInfo
        // is cleared, but the account name stays in its field.
        AppStart.Screen back = AppStart.next(main);
        assertEquals(LoginContainerActivity.class, back.controller.get().getClass());
        assertTrue(back.controller.getIntent().getBooleanExtra("user_logout", false));
        assertNull(PiLoginState.loginInfo);
        assertEquals("admin", ((TextView) back.controller.get().findViewById(R.id.editText_account)).getText().toString());
        // AppStart.next with 2 must return null here, showing that a login screen opened by logout
        // does not log in by itself.
        assertNull(AppStart.next(back, 2));
    }

    @Test
    public void wrongPasswordShowsItsMessageAndStays() {
        AppStart.Screen s = login("admin", "nope", false);
        String text = dialogText(ShadowDialog.getLatestDialog());
        assertTrue(text, text.contains(RuntimeEnvironment.getApplication().getString(R.string.ACCOUNT_PASSWORD_ERROR)));
        assertNull(AppStart.next(s, 2));
        // A failure that is no direct error and has no login to redirect is reported too.
        LoginContainerActivity a = (LoginContainerActivity) s.controller.get();
        // Setting a LoginFailed with code 9999 directly on the view model's loginState reaches the
        // failure branch without the server. The dialog must then show LoginUtils' message for
        // that code.
        a.getViewModel().loginState.setValue(new LoginResult(new LoginStatusEvent.LoginFailed(9999, null)));
        AppStart.settle();
        assertEquals(LoginUtils.getErrorMessage(a, 9999), dialogText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void twoStepAsksForTheCodeThenLogsIn() {
        AppStart.Screen s = login("twostep", "twostep123", false);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.item_edittext)).setText("246810");
        // The code is typed into the dialog's field and confirmed. The test expects it to be
        // accepted and MainActivity to follow.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertEquals(MainActivity.class, AppStart.next(s).controller.get().getClass());
    }

    @Test
    public void expiredPasswordShowsItsDialog() {
        AppStart.Screen s = login("expired", "expired123", false);
        String text = dialogText(ShadowDialog.getLatestDialog());
        assertTrue(text, text.contains(RuntimeEnvironment.getApplication().getString(R.string.error_password_expired_proceed_in_adm)));
        assertNull(AppStart.next(s, 2));
    }

    @Test
    public void untrustedCertificateOpensItsScreen() throws Exception {
        nas.stop();
        // The plain server is stopped and started again with TLS on a new port. The https flag in
        // login is needed to reach it.
        port = nas.startTls(0);
        AppStart.Screen s = login("admin", "admin123", true);
        // Through the login screen's launcher, whose callback hears the screen's return.
        Intent cert = org.robolectric.Shadows.shadowOf(s.controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(NasCertificateInvalidActivity.class.getName(), cert.getComponent().getClassName());
        // IP_URL carries the https address that was typed. It is checked by prefix only, since the
        // port changes from run to run.
        assertTrue(cert.getStringExtra("IP_URL").startsWith("https://127.0.0.1:"));
    }

    @Test
    public void emptyFieldIsRefused() {
        // An empty password must leave an error on the password layout, nothing in
        // PiLoginState.loginInfo, and no following screen.
        AppStart.Screen s = login("admin", "", false);
        TextInputLayout layout = s.controller.get().findViewById(R.id.textLayout_password);
        assertNotNull(layout.getError());
        assertNull(PiLoginState.loginInfo);
        assertNull(AppStart.next(s, 2));
    }
}
