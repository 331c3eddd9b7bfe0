/*
 * Handles a tap on a push notification by comparing the notification's HOSTID and ACCOUNT extras
 * with the current session and with the saved logins. If the logged-in host and account both
 * match, ignoring case, it brings MainActivity forward on the event page and closes. Otherwise it
 * shows the launcher layout. If a saved login matches, it posts a delayed CallbackTask carrying
 * that entry. If no saved login matches, it clears login data and starts the login screen in a
 * fresh task.
 */
package com.velveza.aisecure.plus.fcm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.CallbackTask;
import unnamed.LogoutHelper;
import unnamed.PiLoginState;

public class FCMActivity extends Activity
{
    public final static int DEFAULT_FLAGS = 0x00000000;
    public String hostId = "";
    public String account = "";
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intentForNotification = getIntent();
        Bundle bundle = intentForNotification.getExtras();
        if (bundle != null)
        {
            // Missing extras default to the empty string, so the equalsIgnoreCase checks below
            // never receive null from the bundle.
            hostId = bundle.getString("HOSTID", "");
            account = bundle.getString("ACCOUNT", "");
        }


        AppConfig appConfig = PiLoginState.cache; appConfig.ensureLoaded();
        if (PiLoginState.isLoggedIn())
        {
            appConfig.ensureLoaded();
            String currentHost = PiLoginState.getHostId();
            appConfig.ensureLoaded();
            String currentAccount = PiLoginState.getAccount();

            // Host and account must both match, ignoring case; a match on only one of them falls
            // through to the saved-login search.
            if (currentHost.equalsIgnoreCase(hostId) && currentAccount.equalsIgnoreCase(account))
            {
                Intent redirectIntent = new Intent(this, MainActivity.class);
                redirectIntent.putExtra("BUNDLE_REDIRECT", "TARGET_EVENT_PAGE");
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the back stack and
                // drops the activities above it, instead of stacking a second copy.
                redirectIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(redirectIntent);

                // Returning here skips the layout and the database lookup, so a matching session
                // never touches the saved logins.
                finish();
                return;
            }
        }

        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_launcher);

        boolean serverExist = false;
        LoginDatabaseKt db = LoginDatabaseKt.getInstance(getApplicationContext());
        ArrayList<NasLoginInfoEntity> loginInfoEntityArrayList = (ArrayList<NasLoginInfoEntity>) db.nasLoginInfoDao().getAll();
        if (!loginInfoEntityArrayList.isEmpty())
        {
            NasLoginInfoEntity savedLogin = null;
            for (int i = 0; i < loginInfoEntityArrayList.size(); ++i)
            {
                savedLogin = loginInfoEntityArrayList.get(i);
                // Null rows are skipped; only the first matching row is used, because of the break
                // below.
                if (savedLogin == null)
                {
                    continue;
                }
                if (hostId.equalsIgnoreCase(savedLogin.getHostId()) && account.equalsIgnoreCase(savedLogin.getAccount()))
                {
                    final NasLoginInfoEntity loginInfoEntity = savedLogin;
                    // The Handler binds to the calling thread's looper, here the main thread, and
                    // runs the task with this activity and the matched entry after 1000 ms.
                    new Handler().postDelayed
                    (
                            new CallbackTask(18, this, loginInfoEntity),
                            1000
                    );
                    serverExist = true;
                    break;
                }
            }
        }
        if (!serverExist)
        {
            // No saved login matched. Stored login data is cleared, and NEW_TASK with CLEAR_TASK
            // empties the task, so Back cannot return here; the "user_logout" extra is set to
            // true.
            LogoutHelper.clearLoginData(this);
            Intent intent = new Intent(this, LoginContainerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("user_logout", true);
            startActivity(intent);
            finish();
        }
    }
}
