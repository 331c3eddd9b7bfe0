/*
 * A process-wide singleton that runs every sync operation on a newly started thread and reports
 * back through small listener interfaces. queryState is the building block: syncServer and
 * initialize first ask for the state, call syncAll only when it is "enable", and otherwise notify
 * their listener straight away. setEnabled writes the setting itself through the ContentResolver
 * and then broadcasts. syncAll broadcasts once the merge event arrives. Both broadcasts are
 * limited to this app's package.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Cross-app server sync of the login library. The sync setting ("syncSetting" of table sync) is
 * kept in this app's shared login store and read, together with the stores of the other Velveza
 * apps, by NasRequestHandler.findAvailableAppPackage: no value anywhere is "noDefine", "true" is
 * "enable" and any other value "disable". syncAll merges the saved servers into the shared store.
 * Every listener is called on the main thread.
 */
public final class ServerSyncManager {
    /**
     * Only STATE_ENABLE makes syncServer and initialize merge; "noDefine" and "disable" are both
     * handled as sync off.
     */
    public static final String STATE_NO_DEFINE = "noDefine";
    public static final String STATE_ENABLE = "enable";
    public static final String STATE_DISABLE = "disable";
    /**
     * Both actions are sent with setPackage, so only receivers inside this app get them;
     * ServerManagerReceiver listens for both.
     */
    public static final String BROADCAST_ACTION_MERGE_DONE = "BROADCAST_ACTION_MERGE_DONE";
    public static final String BROADCAST_ACTION_SYNC_CHANGED = "BROADCAST_ACTION_SYNC_CHANGED";

    /** Receives the sync state: "noDefine", "enable" or "disable". */
    public interface StateListener {
        void onStateChanged(String state);
    }

    /** Told when setEnabled has stored the new setting. */
    public interface CheckListener {
        void onResult();
    }

    /** Told when syncAll has merged the saved servers. */
    public interface EnableListener {
        void onEnabled();
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile ServerSyncManager instance;
    /**
     * Bound to the main looper whichever thread first calls getInstance, so posts from worker
     * threads always land on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ServerSyncManager() {
    }

    public static ServerSyncManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (ServerSyncManager.class) {
                if (instance == null) {
                    instance = new ServerSyncManager();
                }
            }
        }
        return instance;
    }

    /** Looks the state up on a worker thread (MultiActionRunnable kinds 2 and 3). */
    public void queryState(Context context, StateListener listener) {
        // Only the application context goes to the worker, so it does not keep an activity alive.
        // The no-argument onLoaded is empty; only the String overload forwards the state.
        new Thread(new MultiActionRunnable(2, context.getApplicationContext(), new LoadResultCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onLoaded(String syncState) {
                // A null listener is allowed: the lookup still runs, but its result is dropped.
                if (listener != null) {
                    listener.onStateChanged(syncState);
                }
            }
        })).start();
    }

    /** Stores "true" or "false" as this app's sync setting and broadcasts BROADCAST_ACTION_SYNC_CHANGED. */
    public void setEnabled(Context context, boolean enabled, CheckListener listener) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            ContentResolver resolver = appContext.getContentResolver();
            ContentValues values = new ContentValues();
            // String.valueOf gives "true" or "false", and only "true" reads back as enable.
            values.put("syncSetting", String.valueOf(enabled));
            try {
                // The table's rows are deleted before the insert, so there is a single setting row
                // and a repeated call replaces it instead of adding one. Both calls use this app's
                // own store URI.
                resolver.delete(LoginRepository4.uri(appContext.getPackageName(), LoginRepository4.TABLE_SYNC), null, null);
                resolver.insert(LoginRepository4.uri(appContext.getPackageName(), LoginRepository4.TABLE_SYNC), values);
            } catch (Exception e) {
                // A failed write is only logged; the broadcast and the listener below still run,
                // so callers are told in either case.
                e.printStackTrace();
            }
            // Posted to the main handler so the broadcast and the listener run on the main thread,
            // although the write happened on the worker.
            mainHandler.post(() -> {
                appContext.sendBroadcast(new Intent(BROADCAST_ACTION_SYNC_CHANGED).setPackage(appContext.getPackageName()));
                if (listener != null) {
                    listener.onResult();
                }
            });
        }).start();
    }

    /**
     * Merges the saved servers into the shared login store (MultiActionRunnable kind 4), then
     * broadcasts BROADCAST_ACTION_MERGE_DONE so open server lists reload.
     */
    public void syncAll(Context context, EnableListener listener) {
        Context appContext = context.getApplicationContext();
        // The merge result arrives through the EventHandler. Its broadcast makes
        // ServerManagerReceiver reload the list before the listener is told.
        new Thread(new MultiActionRunnable(4, appContext, new EventHandler() {
            @Override
            public void onEvent() {
                appContext.sendBroadcast(new Intent(BROADCAST_ACTION_MERGE_DONE).setPackage(appContext.getPackageName()));
                if (listener != null) {
                    listener.onEnabled();
                }
            }
        })).start();
    }

    /** Pushes one edited server into the shared store when sync is on (used by ServerSyncTask). */
    public void syncServer(Context context, com.velveza.libraryasustorlogin.login.database.LoginInfoEntity server, EnableListener listener) {
        // With sync on, the full merge of syncAll runs; with sync off or undefined, the listener
        // is told at once and the store is not touched.
        queryState(context, state -> {
            if (STATE_ENABLE.equals(state)) {
                syncAll(context, listener);
            } else if (listener != null) {
                listener.onEnabled();
            }
        });
    }

    /**
     * Older startup chain: when sync is on the saved servers are merged first; the listener is told
     * once the servers are ready either way.
     */
    public void initialize(Context context, ServerSyncListener listener) {
        // listener::onInitialized adapts ServerSyncListener to EnableListener; both branches end
        // in onInitialized.
        queryState(context, state -> {
            if (STATE_ENABLE.equals(state)) {
                syncAll(context, listener::onInitialized);
            } else {
                listener.onInitialized();
            }
        });
    }
}
