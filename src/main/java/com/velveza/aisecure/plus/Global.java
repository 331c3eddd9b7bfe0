package com.velveza.aisecure.plus;

import android.app.Application;
import android.content.Context;

import com.velveza.aisecure.plus.fcm.FCMActivity;
import com.velveza.aisecure.plus.login.LauncherActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleTracker;
import unnamed.AppProcess;
import unnamed.AppSettings;
import unnamed.CollectionUtils;
import unnamed.DiscoveryService;
import unnamed.ObservableRegistry;
import unnamed.Refreshable;
import unnamed.WeakIterator;
import unnamed.WeakObserverList;

/**
 * Process-wide setup: registry mode, live-view preferences, activity tracking and service
 * discovery.
 */
public final class Global extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Apply mode 2 and let every registered instance that is still alive refresh
        if (ObservableRegistry.mode != 2) {
            ObservableRegistry.mode = 2;
            Object lock = ObservableRegistry.lock;
            // The lock is held for the whole walk. Instances already collected yield null and are
            // skipped.
            synchronized (lock) {
                WeakObserverList observers = ObservableRegistry.observers;
                WeakIterator it = new WeakIterator(observers);
                while (it.hasNext()) {
                    ObservableRegistry next = (ObservableRegistry) ((WeakReference) it.next()).get();
                    if (next != null) {
                        ((Refreshable) next).refresh(true, true);
                    }
                }
            }
        }
        AppSettings appSettings = AppSettings.getInstance();
        Context applicationContext = getApplicationContext();
        // Mode 0 is MODE_PRIVATE.
        appSettings.preferences = applicationContext.getSharedPreferences("liveViewSetting", 0);
        ActivityLifecycleTracker actvLTracker = ActivityLifecycleTracker.instance;
        // The tracker is created once and kept in the static instance. The same object is observed
        // on the process lifecycle and registered for activity callbacks.
        if (actvLTracker == null) {
            actvLTracker = new ActivityLifecycleTracker();
            ActivityLifecycleTracker.instance = actvLTracker;
        }
        ActivityLifecycleTracker.application = this;
        AppProcess appProcess = AppProcess.instance;
        appProcess.lifecycle.addObserver(actvLTracker);
        registerActivityLifecycleCallbacks(actvLTracker);
        // Re-reads the instance just set above, so this is the same tracker.
        ActivityLifecycleTracker actvLTracker2 = ActivityLifecycleTracker.instance;
        if (actvLTracker2 == null) {
            actvLTracker2 = new ActivityLifecycleTracker();
            ActivityLifecycleTracker.instance = actvLTracker2;
        }
        ArrayList classes = CollectionUtils.arrayListOf(new Class[]{
                LauncherActivity.class,
                FCMActivity.class
        });
        // LauncherActivity and FCMActivity are added to the tracker's pending classes.
        actvLTracker2.pendingClasses.addAll(classes);

        DiscoveryService discoveryService = DiscoveryService.Companion.getInstance();
        List serviceTypes = CollectionUtils.listOf("_VELVEZA_ADM._tcp.");
        // Set before addObserver so the service already has both fields when lifecycle callbacks
        // arrive.
        discoveryService.application = this;
        discoveryService.serviceTypes = serviceTypes;
        appProcess.lifecycle.addObserver(discoveryService);
    }
}
