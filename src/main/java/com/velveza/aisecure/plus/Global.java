/*
 * Sets up process-wide state when the application starts, before any activity runs: it forces
 * night mode, wires the preference stores, registers ActivityLifecycleTracker for both process and
 * activity lifecycle events, and attaches DiscoveryService to the process lifecycle. The tracker
 * and the discovery service are singletons, and each is given its data before it is added as an
 * observer.
 */
package com.velveza.aisecure.plus;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.velveza.aisecure.plus.fcm.FCMActivity;
import com.velveza.aisecure.plus.login.LauncherActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleTracker;
import unnamed.AppSettings;
import unnamed.DiscoveryService;
import unnamed.AppPreferences;

import kotlin.collections.CollectionsKt;

public final class Global extends Application {
    /** The app preferences (AppPreferences), for the older screens that read them here. */
    public static SharedPreferences sharedPreferences;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Apply mode 2 and let every registered instance that is still alive refresh
        // (default night mode MODE_NIGHT_YES; AppCompatDelegate walks its live delegates under its
        // lock and skips those already collected).
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        AppSettings appSettings = AppSettings.getInstance();
        Context applicationContext = getApplicationContext();
        // AppSettings reads from the "liveViewSetting" preferences file, private to this app.
        appSettings.preferences = applicationContext.getSharedPreferences("liveViewSetting", MODE_PRIVATE);
        sharedPreferences = AppPreferences.Companion.getInstance(this).preferences;
        // The tracker singleton is created here if absent, so the same instance is used for both
        // registrations below.
        ActivityLifecycleTracker actvLTracker = ActivityLifecycleTracker.instance;
        if (actvLTracker == null) {
            actvLTracker = new ActivityLifecycleTracker();
            ActivityLifecycleTracker.instance = actvLTracker;
        }
        ActivityLifecycleTracker.application = this;
        LifecycleOwner appProcess = ProcessLifecycleOwner.get();
        appProcess.getLifecycle().addObserver(actvLTracker);
        registerActivityLifecycleCallbacks(actvLTracker);
        // Reads back the instance set above, so the classes go to the tracker that was just
        // registered.
        ActivityLifecycleTracker actvLTracker2 = ActivityLifecycleTracker.instance;
        if (actvLTracker2 == null) {
            actvLTracker2 = new ActivityLifecycleTracker();
            ActivityLifecycleTracker.instance = actvLTracker2;
        }
        ArrayList classes = CollectionsKt.arrayListOf(new Class[]{
                LauncherActivity.class,
                FCMActivity.class
        });
        // LauncherActivity and FCMActivity are added to the tracker's pendingClasses.
        actvLTracker2.pendingClasses.addAll(classes);

        DiscoveryService discoveryService = DiscoveryService.Companion.getInstance();
        List serviceTypes = CollectionsKt.listOf("_VELVEZA_ADM._tcp.");
        // Fields are set before addObserver because adding an observer brings it up to the current
        // lifecycle state right away, which may already deliver events.
        discoveryService.application = this;
        discoveryService.serviceTypes = serviceTypes;
        appProcess.getLifecycle().addObserver(discoveryService);
    }
}
