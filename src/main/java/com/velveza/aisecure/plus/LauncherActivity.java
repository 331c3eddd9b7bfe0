/*
 * Entry screen that picks where the app goes each time it starts. While the GDPR preference
 * ShouldShow is true (its default), the consent screen opens for a result with request code 9633.
 * Otherwise, if isNeedIntro is still true, the introduction starts with isFromLauncher set to
 * true. If neither applies, the server sync manager is initialised with a ServerSyncListener that
 * wraps a LaunchCallback. When no application context is available, that callback is completed
 * directly.
 */
package com.velveza.aisecure.plus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.velveza.aisecure.plus.introduction.IntroductionActivity;
import com.velveza.library.PermissionHelper;
import com.velveza.ui.GdprActivity;

import unnamed.LaunchCallback;
import unnamed.ServerSyncListener;
import unnamed.ServerSyncManager;

public class LauncherActivity extends PermissionHelper
{

    /* ------------------------------------------------------------------------------------- */
    /* Lifecycle */
    /* ------------------------------------------------------------------------------------- */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Lets the layout extend behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_launcher);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // This check runs in onStart, not onCreate, so the routing is repeated each time the
        // activity becomes visible again, such as after returning from the consent screen.
        SharedPreferences pre = getSharedPreferences("GDPR", MODE_PRIVATE);
        boolean isShowGDPR = pre.getBoolean("ShouldShow", true);
        if(isShowGDPR) {
            Intent intent = new Intent(this, GdprActivity.class);
            startActivityForResult(intent, 9633);
        }else {

            if (Global.sharedPreferences.getBoolean("isNeedIntro", true)) {
                Intent intent = new Intent(LauncherActivity.this, IntroductionActivity.class);
                intent.putExtra("isFromLauncher", true);
                this.startActivity(intent);


            } else {

                ServerSyncManager syncManager = ServerSyncManager.getInstance();
                LaunchCallback callback = new LaunchCallback(this);

                Context applicationContext = getApplicationContext();
                if (applicationContext == null)
                {
                    callback.onComplete();
                }
                else
                {
                    syncManager.initialize(applicationContext, new ServerSyncListener(syncManager, this, callback, applicationContext));
                }
            }
        }
    }



}
