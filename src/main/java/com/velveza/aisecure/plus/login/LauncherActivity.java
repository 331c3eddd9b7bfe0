/*
 * Startup activity that installs the splash screen, sets the launcher layout and registers two
 * result launchers. Both launchers are handled by LauncherResultCallback, with 0 for startup and 1
 * for the introduction. It then asks Block Store for the bytes stored under
 * "<package>_block_store". On success the key and the result go through a ContinuationTask to
 * ActionDispatcher(9, this); on failure the same dispatcher gets ResultCallback(2). Either way,
 * startup continues through one dispatcher. navigateToNextScreen either shows the introduction or
 * loads DataHolder and then runs the login step.
 */
package com.velveza.aisecure.plus.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.WindowCompat;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.introduction.IntroductionActivity;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;


import unnamed.ActionDispatcher;
import unnamed.ApiOptionsHolder;
import unnamed.ApiSettings;
import unnamed.AppPreferences;
import unnamed.AppSettings;
import unnamed.BlockStoreApiClient;
import unnamed.ContinuationTask;
import unnamed.DataHolder;
import unnamed.LauncherResultCallback;
import unnamed.LoadCallback;
import unnamed.LoginUtils;
import unnamed.MainExecutors;
import unnamed.MainThreadExecutor;
import unnamed.PendingTask;
import unnamed.ResultCallback;
import unnamed.SimpleCallback;

import kotlin.collections.CollectionsKt;

public final class LauncherActivity extends AppCompatActivity {
    public final static int DEFAULT_FLAG = 0x00000000;

    public ActivityResultLauncher<Intent> startupLauncher;
    public ActivityResultLauncher<Intent> introLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        int apiVersion = Build.VERSION.SDK_INT;

        // API 31 and above use the platform splash screen (chosen inside SplashScreen).
        // Installed before super.onCreate and setContentView. Keep this order.
        SplashScreen splashHandler = SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        // AppCompat routes window feature requests through its delegate, and they must come before
        // setContentView.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_launcher);

        // Android requires registerForActivityResult to be called before the activity reaches
        // STARTED, so both launchers are registered in onCreate.
        startupLauncher = registerForActivityResult
        (
                new ActivityResultContracts.StartActivityForResult(),
                new LauncherResultCallback(this, 0)
        );

        introLauncher = registerForActivityResult
        (
                new ActivityResultContracts.StartActivityForResult(),
                new LauncherResultCallback(this, 1)
        );

        // Below API 31 no exit-animation listener is attached, and the splash ends with its
        // default behavior.
        if (apiVersion >= 31) splashHandler.setOnExitAnimationListener(new SimpleCallback(23));

        ActionDispatcher incomeTask = new ActionDispatcher(9, this);
        // Android Block Store
        BlockStoreApiClient client = new BlockStoreApiClient
        (
                this,
                BlockStoreApiClient.API,
                ApiOptionsHolder.NO_OPTIONS,
                ApiSettings.DEFAULT_SETTINGS
        );
        String packageName = getPackageName();
        packageName = packageName + "_block_store";
        // The key is the package name plus "_block_store", so a package "a.b" reads the entry
        // "a.b_block_store".
        RetrieveBytesRequest request = new RetrieveBytesRequest(CollectionsKt.listOf(packageName), false);
        PendingTask<RetrieveBytesResponse> retrieveTask = client.retrieveBytes(request);

        // The success path wraps the key in a ContinuationTask so the handler can pick that key's
        // bytes from the response.
        ResultCallback successCallback = new ResultCallback
        (
                1,
                new ContinuationTask
                (
                        0,
                        packageName,
                        incomeTask
                )
        );

        // Both listeners run on the main thread, so the dispatcher can touch the UI directly.
        MainThreadExecutor executor = MainExecutors.MAIN_THREAD;
        retrieveTask.addOnSuccessListener(executor, successCallback);
        retrieveTask.addOnFailureListener(executor, new ResultCallback(2, incomeTask));
    }

    public final void navigateToNextScreen()
    {
        SharedPreferences preferences = (SharedPreferences) AppPreferences.Companion.getInstance(this).preferences;
        // The introduction is shown unless the "isNeedIntro" preference is explicitly false;
        // missing preferences also lead to the introduction.
        boolean needIntro = preferences != null ? preferences.getBoolean("isNeedIntro", true) : true;

        if (needIntro)
        {
            // intro
            Intent intent = new Intent(this, IntroductionActivity.class);
            ActivityResultLauncher<Intent> launcher = this.introLauncher;
            // If the launcher was never registered, nothing is launched and the user stays on this
            // screen.
            if (launcher != null) launcher.launch(intent, null);
        }
        else
        {
            DataHolder dataHolder = LoginUtils.getDataHolder();
            // AppSettings(21, this) is the step run after loading: directly when there is no
            // context, otherwise through LoadCallback once DataHolder finishes.
            AppSettings openLogin = new AppSettings(21, this);
            Context ctx = getApplicationContext();
            // Without an application context, loading is skipped and openLogin runs directly.
            if (ctx == null)
            {
                openLogin.invoke();
                return;
            }
            DataHolder.loadAsync(ctx, new LoadCallback(dataHolder, this, openLogin, ctx));
        }
    }
}
