/*
 * A process-wide singleton that browses mDNS for the service types its callers ask for.
 * startDiscovery records the NsdManager and the wanted type, then starts a browse through
 * DiscoveryService.browse. BrowseListener keeps discoveringTypes in step with the system callbacks
 * and queues found services on a shared SerialResolver. Successful resolutions go into
 * DiscoveryService's per-type lists, so both discovery paths fill the same store. stopDiscovery
 * forgets the type, so a returning network does not restart it. All changes to listeners happen
 * under this object's lock, either through the synchronized methods or through the lock the base
 * listener takes.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * LAN discovery (mDNS, NsdManager) started by the older library's login screen for one service
 * type at a time, e.g. "_VELVEZA_ADM._tcp.". Found services are resolved one by one and stored in
 * DiscoveryService, where AutoScanManager and the server list read them; lost ones are removed.
 * discoveringTypes holds the types being browsed, stoppingTypes those whose stop was asked and not
 * yet confirmed. networkCallback (registered by the login screen on connectivityManager for Wi-Fi)
 * starts the browsing again when Wi-Fi comes back.
 */
public final class DiscoveryManager {
    private static final String TAG = "DiscoveryManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DiscoveryManager instance;

    /**
     * Concurrent sets, because they are written from NsdManager callback threads and read from the
     * network callback and the login screen.
     */
    public final Set<String> discoveringTypes = ConcurrentHashMap.newKeySet();
    public final Set<String> stoppingTypes = ConcurrentHashMap.newKeySet();
    public ConnectivityManager connectivityManager;
    public NsdManager nsdManager;

    /**
     * A plain HashMap, so it must only be touched while holding this object's lock. A key present
     * here means a browse was started and has not been stopped or failed.
     */
    private final Map<String, NsdManager.DiscoveryListener> listeners = new HashMap<>();
    // Found services are resolved one at a time, by the same resolver code as DiscoveryService's.
    private final DiscoveryService.SerialResolver resolver = new DiscoveryService.SerialResolver() {
        @Override
        NsdManager manager() {
            // Reads the field each time a resolution begins, so the most recent manager passed to
            // startDiscovery is the one used.
            return nsdManager;
        }

        @Override
        void done(NsdServiceInfo found, NsdServiceInfo resolved) {
            // Failed resolutions arrive here as null and are simply dropped; only successful ones
            // are stored.
            if (resolved != null) {
                DiscoveryService.getInstance().handleService(resolved);
            }
        }
    };
    /** Types asked for by startDiscovery and not stopped since; restarted when Wi-Fi returns. */
    private final Set<String> wantedTypes = ConcurrentHashMap.newKeySet();

    /**
     * Registered by the login screen for Wi-Fi; restarts every wanted type that is not currently
     * browsing when a network becomes available.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // Copied into a local before the null check, because startDiscovery may replace the
            // field at the same time. The value is null until the first startDiscovery call.
            NsdManager manager = nsdManager;
            if (manager == null) {
                return;
            }
            for (String type : wantedTypes) {
                if (!discoveringTypes.contains(type)) {
                    // startDiscovery skips types that still have a listener, so a start that is
                    // pending but not yet confirmed is not doubled.
                    startDiscovery(manager, type);
                }
            }
        }
    };

    private DiscoveryManager() {
    }

    public static DiscoveryManager getInstance() {
        if (instance == null) {
            synchronized (DiscoveryManager.class) {
                if (instance == null) {
                    instance = new DiscoveryManager();
                }
            }
        }
        return instance;
    }

    /** Browses for serviceType; a type already being browsed is left alone. */
    public synchronized void startDiscovery(NsdManager manager, String serviceType) {
        // A null manager returns at once, without recording the type as wanted.
        if (manager == null) {
            return;
        }
        nsdManager = manager;
        // Recorded even when the browse is skipped below, so the type is restarted after a network
        // loss until stopDiscovery removes it.
        wantedTypes.add(serviceType);
        // discoveringTypes covers confirmed browses and listeners covers started but unconfirmed
        // ones; either one means the type is already handled.
        if (discoveringTypes.contains(serviceType) || listeners.containsKey(serviceType)) {
            return;
        }
        DiscoveryService.browse(manager, serviceType, serviceType, new BrowseListener(serviceType), listeners, TAG);
    }

    /** Stops browsing for serviceType (the string used to start it). */
    public synchronized void stopDiscovery(String serviceType) {
        // Removed first, so a network callback arriving during the stop does not start the type
        // again.
        wantedTypes.remove(serviceType);
        NsdManager.DiscoveryListener listener = listeners.remove(serviceType);
        // With no listener to stop, no onDiscoveryStopped callback will come, so the flags are
        // cleared here instead.
        if (listener == null || nsdManager == null) {
            discoveringTypes.remove(serviceType);
            stoppingTypes.remove(serviceType);
            return;
        }
        try {
            nsdManager.stopServiceDiscovery(listener);
        } catch (Exception e) {
            // A stop that throws will not report back through the listener, so the flags are
            // cleared here to keep them from staying set.
            discoveringTypes.remove(serviceType);
            stoppingTypes.remove(serviceType);
            Log.w(TAG, "stopServiceDiscovery failed for " + serviceType, e);
        }
    }

    /** Browse listener for one service type; also keeps discoveringTypes and stoppingTypes. */
    private final class BrowseListener extends DiscoveryService.TypeBrowseListener {
        BrowseListener(String type) {
            // Passing DiscoveryManager.this as the owner makes the base class remove failed
            // listeners under the same lock startDiscovery and stopDiscovery hold.
            super(type, TAG, DiscoveryManager.this, listeners);
        }

        @Override
        void found(NsdServiceInfo serviceInfo) {
            // Resolution runs one at a time through the shared resolver, and the result reaches
            // done() above.
            resolver.add(serviceInfo);
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            super.onStartDiscoveryFailed(serviceType, errorCode);
            // Uses the stored type, the same string startDiscovery and stopDiscovery use as a key,
            // rather than the callback's serviceType argument.
            discoveringTypes.remove(type);
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            super.onStopDiscoveryFailed(serviceType, errorCode);
            stoppingTypes.remove(type);
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            // Marks the browse as confirmed; until this runs only the listeners entry guards
            // against a second start.
            discoveringTypes.add(type);
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            discoveringTypes.remove(type);
            stoppingTypes.remove(type);
        }
    }
}
