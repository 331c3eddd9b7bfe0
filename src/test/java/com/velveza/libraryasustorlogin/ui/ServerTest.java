/*
 * Checks the server list, the server manager and editor, and the login sync with a sibling app, in
 * Robolectric. The list gets NAS entries from NsdManager discovery (announce) and from the
 * saved-login database (save). Result handling back into the login screen is done by hand in
 * pickedBack. restart clears the two database singletons so the next getInstance reopens their
 * files, like a new process. newProcess also restarts discovery, because the discovery singleton
 * outlives the test otherwise. openListFromLogin sets the login field that pickedBack later reads,
 * so it must run first.
 */
package com.velveza.libraryasustorlogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.login.AiSecureServerListActivity;
import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.nas.NasStandIn;
import unnamed.DiscoveryService;
import unnamed.LoginProvider;
import unnamed.PasswordCipher;

/** J4-J6: the server list, the server manager and editor, and the sync with the sibling apps. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * Key under which the shadow NsdManager holds the app's discovery listener; it keeps a
     * trailing dot that the types set in announce do not.
     */
    static final String ADM = "_VELVEZA_ADM._tcp.";
    /**
     * Package of the sibling app; its provider authority is this name plus ".login.provider".
     */
    static final String SIBLING = "com.velveza.aidata.plus";

    /** A sibling app's own login store (the same library's provider, its data in its own memory). */
    public static class SiblingStore extends LoginProvider {
        @Override
        protected String databaseName(String name) {
            return null;
        }
    }

    /**
     * Set in newProcess before any test body runs.
     */
    Context ctx;

    @Before
    public void newProcess() {
        AppStart.newProcess();
        ctx = RuntimeEnvironment.getApplication();
        // Clears the database singletons before anything opens them in this process.
        restart();
        // The discovery singleton of the previous process starts afresh when this process comes to
        // the foreground (Robolectric never moves ProcessLifecycleOwner, so the test delivers it).
        DiscoveryService d = DiscoveryService.getInstance();
        // Stops the old discovery, drops its manager and forgets services from earlier tests, so
        // onStart registers a new listener with this test's NsdManager.
        d.stop();
        d.manager = null;
        d.servicesByType.clear();
        d.onStart(ProcessLifecycleOwner.get());
    }

    /** A new process: the databases are opened again from their files. */
    static void restart() {
        // Both holders are cleared: LoginDatabase holds LoginInfoEntity rows, and LoginDatabaseKt
        // holds NasLoginInfoEntity rows.
        LoginDatabase.instance = null;
        LoginDatabaseKt.instance = null;
    }

    LoginInfoEntity save(String host, String port, String account, String password) {
        LoginInfoEntity e = new LoginInfoEntity();
        e.host = host;
        e.port = port;
        e.account = account;
        e.serialNumber = "SN-" + host + port;
        // Stored encrypted; the editor test reads it back with PasswordCipher.decrypt.
        e.password = PasswordCipher.encrypt(ctx, password);
        // A non-empty token, so the editor test can see it cleared after a password change.
        e.token = "PASSPORT";
        LoginDatabase.getInstance(ctx).loginInfoDao().insert(e);
        return e;
    }

    /** Installs a sibling app whose login store holds the given sync setting (null: none). */
    void installSibling(String syncSetting) {
        PackageInfo p = new PackageInfo();
        p.packageName = SIBLING;
        // The app is made to see the sibling as installed.
        shadowOf(ctx.getPackageManager()).installPackage(p);
        // Registers SiblingStore under the sibling's authority, so this app's content-resolver
        // calls reach it.
        Robolectric.setupContentProvider(SiblingStore.class, SIBLING + ".login.provider");
        if (syncSetting != null) {
            ContentValues v = new ContentValues();
            v.put("syncSetting", syncSetting);
            // Writes the sync setting into the sibling's store through its "/sync" path.
            ctx.getContentResolver().insert(Uri.parse("content://" + SIBLING + ".login.provider/sync"), v);
        }
    }

    /** The host announces a NAS: found, then resolved, through the listener the app registered. */
    static void announce(String name, String address, String httpPort) throws Exception {
        NsdManager nsd = (NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(name);
        found.setServiceType("_VELVEZA_ADM._tcp");
        // Takes the first listener registered for the key; newProcess made sure discovery was
        // started.
        shadowOf(nsd).getDiscoveryListeners(ADM).get(0).onServiceFound(found);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(name);
        resolved.setServiceType("._VELVEZA_ADM._tcp");
        resolved.setHost(InetAddress.getByName(address));
        resolved.setPort(Integer.parseInt(httpPort));
        resolved.setAttribute("http_port", httpPort);
        resolved.setAttribute("serial", "SN-" + name);
        // The resolved details are delivered through the service-info callback registered for the
        // found service. They carry the address, the port and the http_port and serial attributes.
        shadowOf(nsd).getServiceInfoCallbacks(found).get(0).onServiceUpdated(resolved);
    }

    static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerView_serverList);
        // Robolectric lays out nothing by itself, so the list is measured and laid out at a fixed
        // 480 × 1600. findViewHolderForAdapterPosition returns null for a row that was not laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String field(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Set by openListFromLogin and read by pickedBack, so the list must be opened through the
     * login screen first.
     */
    AppStart.Screen login;

    /** The list has finished: its result goes back to the login screen, as Android hands it. */
    Activity pickedBack(AppStart.Screen list) {
        Activity a = list.controller.get();
        assertTrue(a.isFinishing());
        // Robolectric does not deliver results between activities, so the list's result code and
        // data are handed to the login screen by hand.
        shadowOf(login.controller.get()).receiveResult(list.controller.getIntent(),
                shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        AppStart.settle();
        return login.controller.get();
    }

    /** Opens the login screen and taps the host field's server-list icon. */
    AppStart.Screen openListFromLogin() {
        return openListFromLogin(new Intent(ctx, LoginContainerActivity.class));
    }

    AppStart.Screen openListFromLogin(Intent intent) {
        login = AppStart.open(intent, null, -1);
        AppStart.settle();
        TextInputLayout host = login.controller.get().findViewById(R.id.textLayout_host);
        ArrayList<View> icon = new ArrayList<>();
        // The server-list icon is found by its content description, the serverList string.
        host.findViewsWithText(icon, ctx.getString(R.string.serverList), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icon.get(0).performClick();
        AppStart.Screen list = AppStart.next(login);
        assertEquals(AiSecureServerListActivity.class, list.controller.get().getClass());
        return list;
    }

    @Test
    public void nasFoundOnTheNetworkFillsTheLoginScreen() throws Exception {
        AppStart.Screen list = openListFromLogin();
        announce("NAS-Home", "127.0.0.2", "8001");
        // Refresh is pressed after the announcement, so the list includes the announced NAS.
        shadowOf(list.controller.get()).clickMenuItem(R.id.refresh);
        // Position 1, since row 0 is a section header.
        View nas = row(list.controller.get(), 1);
        assertEquals("NAS-Home", text(nas, R.id.textView_server_name));
        assertEquals("127.0.0.2", text(nas, R.id.textView_server_address));
        nas.performClick();
        Activity login = pickedBack(list);
        assertEquals(LoginContainerActivity.class, login.getClass());
        assertEquals("127.0.0.2", field(login, R.id.editText_host));
        assertEquals("8001", field(login, R.id.editText_port));
    }

    @Test
    public void discoveredNasAlreadySavedIsListedTwiceAndTheSavedOneLogsIn() throws Exception {
        // Saved first and then announced, so the same NAS shows in both sections.
        save("127.0.0.2", "8001", "admin", "secret");
        AppStart.Screen list = openListFromLogin();
        announce("NAS-Home", "127.0.0.2", "8001");
        shadowOf(list.controller.get()).clickMenuItem(R.id.refresh);
        Activity a = list.controller.get();
        assertEquals(ctx.getString(R.string.saved_servers), text(row(a, 0), R.id.textView_header));
        assertEquals("admin@127.0.0.2:8001", text(row(a, 1), R.id.textView_server_address));
        assertEquals(ctx.getString(R.string.lan_servers), text(row(a, 2), R.id.textView_header));
        assertEquals("NAS-Home", text(row(a, 3), R.id.textView_server_name));
        // The saved server carries its account and password: the login screen is filled and sent.
        row(a, 1).performClick();
        Activity login = pickedBack(list);
        assertEquals("admin", field(login, R.id.editText_account));
        assertEquals("secret", field(login, R.id.editText_password));
        assertEquals("127.0.0.2", field(login, R.id.editText_host));
    }

    /** J4: a server is added by logging in to it; it is listed after a restart and picking it logs in. */
    @Test
    public void serverAddedByALoginIsListedAndLogsIn() throws Exception {
        NasStandIn nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
        int port = nas.start(0);
        try {
            AppStart.Screen start = AppStart.open(new Intent(ctx, LoginContainerActivity.class), null, -1);
            Activity first = start.controller.get();
            type(first, R.id.editText_host, "127.0.0.1");
            type(first, R.id.editText_port, String.valueOf(port));
            type(first, R.id.editText_account, "admin");
            type(first, R.id.editText_password, "admin123");
            first.findViewById(R.id.btn_login).performClick();
            // The login reaching MainActivity is what stores the server in the database.
            assertEquals(com.velveza.aisecure.plus.MainActivity.class, AppStart.next(start).controller.get().getClass());

            // Clears the singletons, so the listed row can only come from the database files.
            newProcess();
            // The screen is opened with user_logout set, and the saved server is expected at row
            // 1.
            AppStart.Screen list = openListFromLogin(new Intent(ctx, LoginContainerActivity.class).putExtra("user_logout", true));
            assertEquals("admin@127.0.0.1:" + port, text(row(list.controller.get(), 1), R.id.textView_server_address));
            row(list.controller.get(), 1).performClick();
            pickedBack(list);
            // After the saved server is picked, the login runs by itself and reaches MainActivity.
            assertEquals(com.velveza.aisecure.plus.MainActivity.class, AppStart.next(login).controller.get().getClass());
        } finally {
            // In finally, so the session and the server are cleared even when an assertion fails.
            unnamed.SessionRepository.getInstance().clear();
            nas.stop();
        }
    }

    @Test
    public void wakeOnLanHintShowsOnceOnASavedServersIcon() {
        LoginInfoEntity saved = save("127.0.0.2", "8001", "admin", "pw");
        // The saved entity is inserted again with wake-on-LAN on and a MAC address, and the row
        // must then show the WOW icon.
        saved.enableWow = "1";
        saved.macAddress = "00:11:32:AA:BB:CC";
        LoginDatabase.getInstance(ctx).loginInfoDao().insert(saved);
        // An account row keyed by the saved server's serial.
        NasLoginInfoEntity login = new NasLoginInfoEntity();
        login.setHostId(saved.serialNumber);
        login.setAccount("admin");
        LoginDatabaseKt.getInstance(ctx).nasLoginInfoDao().insert(login);
        AiSecureServerListActivity list = (AiSecureServerListActivity) AppStart.open(
                new Intent(ctx, AiSecureServerListActivity.class), null, -1).controller.get();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.imageView_wow_icon).getVisibility());
        // The hint is shown on window focus, which Robolectric does not deliver, so the test calls
        // it.
        list.onWindowFocusChanged(true);
        String hint = ctx.getString(R.string.spotlight_wake_explanation);
        // AppStart.click returns whether a view showing that text was found and clicked.
        assertTrue(AppStart.click(list.getWindow().getDecorView(), hint));
        AppStart.settle();
        // Dismissing the hint stores false, so the second focus shows nothing.
        assertFalse(unnamed.AppPreferences.getInstance(ctx).preferences.getBoolean("showHintWakeOnLan", true));
        list.onWindowFocusChanged(true);
        assertFalse(AppStart.click(list.getWindow().getDecorView(), hint));
    }

    /** Server list -> manage -> edit the first server. */
    AppStart.Screen openEditor(AppStart.Screen[] manager) {
        AppStart.Screen list = AppStart.open(new Intent(ctx, AiSecureServerListActivity.class), null, -1);
        // The edit menu item opens the manager; tapping its first row opens the editor.
        shadowOf(list.controller.get()).clickMenuItem(R.id.edit);
        manager[0] = AppStart.next(list);
        assertEquals(ServerManagerActivity.class, manager[0].controller.get().getClass());
        row(manager[0].controller.get(), 0).performClick();
        AppStart.Screen edit = AppStart.next(manager[0]);
        assertEquals(EditServerActivity.class, edit.controller.get().getClass());
        return edit;
    }

    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    @Test
    public void editedServerIsKeptAfterRestart() {
        save("127.0.0.2", "8001", "admin", "old");
        AppStart.Screen[] manager = new AppStart.Screen[1];
        Activity edit = openEditor(manager).controller.get();
        // The editor shows the saved password already decrypted.
        assertEquals("old", field(edit, R.id.editText_password));
        type(edit, R.id.editText_description, "Office");
        type(edit, R.id.editText_port, "9443");
        type(edit, R.id.editText_password, "new");
        ((android.widget.CompoundButton) edit.findViewById(R.id.switch_https)).setChecked(true);
        // This menu item saves the edits; the screen finishes with RESULT_OK.
        shadowOf(edit).clickMenuItem(R.id.edit_login_server);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        AppStart.settle();

        // Reopens the databases, so the checks read what was written to the files.
        restart();
        Activity again = AppStart.open(new Intent(ctx, ServerManagerActivity.class), null, -1).controller.get();
        // The description replaces the server name in the row, and the new port shows in the
        // address.
        assertEquals("Office", text(row(again, 0), R.id.textView_server_name));
        assertEquals("admin@127.0.0.2:9443", text(row(again, 0), R.id.textView_server_address));
        LoginInfoEntity stored = LoginDatabase.getInstance(ctx).loginInfoDao().getAll().get(0);
        assertTrue(stored.useHttps);
        assertEquals("new", PasswordCipher.decrypt(ctx, stored.password));
        // A changed password drops the stored passport.
        assertEquals("", stored.token);
    }

    @Test
    public void editorRefusesAnEmptyField() {
        save("127.0.0.2", "8001", "admin", "old");
        Activity edit = openEditor(new AppStart.Screen[1]).controller.get();
        // An empty port must block the save.
        type(edit, R.id.editText_port, "");
        shadowOf(edit).clickMenuItem(R.id.edit_login_server);
        assertFalse(edit.isFinishing());
        assertEquals(ctx.getString(R.string.this_field_cannot_be_empty),
                String.valueOf(((TextInputLayout) edit.findViewById(R.id.textLayout_port)).getError()));
        // Only the empty field gets an error; the password field is still filled.
        assertNull(((TextInputLayout) edit.findViewById(R.id.textLayout_password)).getError());
        // The stored port keeps its old value, so nothing was written.
        assertEquals("8001", LoginDatabase.getInstance(ctx).loginInfoDao().getAll().get(0).port);
    }

    /** Selects the first server in the manager, taps Delete and returns the confirm dialog's message. */
    static String deleteFirst(Activity manager) {
        // Enters selection mode, selects row 0, then deletes.
        shadowOf(manager).clickMenuItem(R.id.select);
        row(manager, 0).performClick();
        shadowOf(manager).clickMenuItem(R.id.delete);
        AppStart.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read before OK is pressed, while the dialog is still open.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        return message;
    }

    @Test
    public void deleteWithSyncOffIsInThisAppOnly() {
        save("127.0.0.2", "8001", "admin", "pw");
        save("127.0.0.3", "8001", "admin", "pw");
        Activity manager = AppStart.open(new Intent(ctx, ServerManagerActivity.class), null, -1).controller.get();
        AppStart.settle();
        // With no sibling app installed, the sync switch is disabled.
        assertFalse(((View) manager.findViewById(R.id.serverList_sync_switch)).isEnabled());
        // The confirm message names this app only.
        assertEquals(ctx.getString(R.string.delete_in_this_app, ctx.getString(R.string.app_name)), deleteFirst(manager));
        // Reopened so the count comes from the database files.
        restart();
        List<LoginInfoEntity> left = LoginDatabase.getInstance(ctx).loginInfoDao().getAll();
        assertEquals(1, left.size());
        assertEquals("127.0.0.3", left.get(0).host);
    }

    @Test
    public void deleteWithSyncOnIsInAllAppsAndMergesTheLogins() {
        // The sibling's store holds sync on, so the switch starts enabled and checked.
        installSibling("true");
        save("127.0.0.2", "8001", "admin", "pw");
        save("127.0.0.3", "8001", "admin", "pw");
        Activity manager = AppStart.open(new Intent(ctx, ServerManagerActivity.class), null, -1).controller.get();
        AppStart.settle();
        androidx.appcompat.widget.SwitchCompat sync = manager.findViewById(R.id.serverList_sync_switch);
        assertTrue(sync.isEnabled() && sync.isChecked());
        // With sync on, the confirm message covers all apps.
        assertEquals(ctx.getString(R.string.delete_in_all_app), deleteFirst(manager));
        // The account table then holds only the remaining server, keyed by its serial
        // "SN-127.0.0.38001".
        List<NasLoginInfoEntity> merged = LoginDatabaseKt.getInstance(ctx).nasLoginInfoDao().getAll();
        assertEquals(1, merged.size());
        assertEquals("SN-127.0.0.38001", merged.get(0).getHostId());
    }

    @Test
    public void syncSwitchIsReadFromASiblingAndStoredInThisApp() {
        installSibling("true");
        save("127.0.0.2", "8001", "admin", "pw");
        Activity manager = AppStart.open(new Intent(ctx, ServerManagerActivity.class), null, -1).controller.get();
        AppStart.settle();
        androidx.appcompat.widget.SwitchCompat sync = manager.findViewById(R.id.serverList_sync_switch);
        // The switch first shows the sibling's setting.
        assertTrue(sync.isChecked());
        // Tapping the row turns sync off and stores it in this app.
        manager.findViewById(R.id.serverList_sync_layout).performClick();
        AppStart.settle();
        assertFalse(sync.isChecked());
        // This app's own setting now answers first, in a new process too.
        restart();
        Activity again = AppStart.open(new Intent(ctx, ServerManagerActivity.class), null, -1).controller.get();
        AppStart.settle();
        assertFalse(((androidx.appcompat.widget.SwitchCompat) again.findViewById(R.id.serverList_sync_switch)).isChecked());
        assertTrue(again.findViewById(R.id.serverList_sync_switch).isEnabled());
    }
}
