/*
 * Carries ServerSyncManager's completion, which may arrive on a worker thread, over to the main
 * looper before the LaunchCallback runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Older startup chain: told by ServerSyncManager.initialize when the saved servers are ready
 * (merged with the other apps when sync is on); then the launch callback runs on the main thread.
 */
public final class ServerSyncListener {
    public final ServerSyncManager syncManager;
    public final Activity activity;
    public final LaunchCallback callback;
    public final Context context;

    public ServerSyncListener(ServerSyncManager syncManager, Activity activity, LaunchCallback callback, Context context) {
        this.syncManager = syncManager;
        this.activity = activity;
        this.callback = callback;
        this.context = context;
    }

    /** Called by ServerSyncManager.initialize when it is done (on any thread). */
    public void onInitialized() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // If the activity is already finishing, the callback is skipped instead of acting for
            // a screen that is closing.
            if (!activity.isFinishing()) {
                callback.onComplete();
            }
        });
    }
}
