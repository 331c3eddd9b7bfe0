/*
 * A process-lifecycle observer that browses mDNS while the app is in the foreground. onStart calls
 * start, which gets the system services, registers the Wi-Fi callback once and begins a browse for
 * each configured type. It keys every type with normalizeType so configured and reported type
 * strings meet. Found services are resolved, with ServiceInfoWatcher on API 34 and above and with
 * the one-at-a-time SerialResolver below it, and end in servicesByType through handleService.
 * onStop calls stop, which ends the browses, unregisters the callback, releases the multicast lock
 * and drops pending work, but keeps the services already resolved. DiscoveryManager reuses browse,
 * SerialResolver and TypeBrowseListener.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * LAN discovery of NAS units over mDNS (NsdManager). Observes the process lifecycle: while the
 * app is in the foreground it browses every type in serviceTypes, resolves each found service and
 * keeps the resolved ones per service type in servicesByType. Wi-Fi availability is followed by
 * NetworkChangeCallback kind 0, which holds the multicast lock and empties the lists on loss.
 */
public final class DiscoveryService implements DefaultLifecycleObserver {
    private static final String TAG = "DiscoveryService";

    /**
     * Volatile and read into a local in getInstance, so the double-checked locking publishes a
     * fully built instance and reads the field only once on the fast path.
     */
    private static volatile DiscoveryService instance;

    /** Kotlin-style companion access: DiscoveryService.Companion.getInstance(). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public DiscoveryService getInstance() {
            return DiscoveryService.getInstance();
        }
    }

    public static DiscoveryService getInstance() {
        DiscoveryService service = instance;
        if (service == null) {
            synchronized (DiscoveryService.class) {
                service = instance;
                if (service == null) {
                    service = new DiscoveryService();
                    instance = service;
                }
            }
        }
        return service;
    }

    /** Set by Global before the service is added to the process lifecycle. */
    public Application application;
    /** Service types to browse, e.g. "_VELVEZA_ADM._tcp.". */
    public List<String> serviceTypes = new ArrayList<>();

    public NsdManager manager;
    public WifiManager wifiManager;
    public WifiManager.MulticastLock multicastLock;

    /** Resolved services per service type (key with a trailing "."). */
    public final Map<String, List<NsdServiceInfo>> servicesByType = new ConcurrentHashMap<>();
    /** Found services whose resolution is still running. */
    public final List<NsdServiceInfo> pendingServices = new CopyOnWriteArrayList<>();

    /**
     * Keyed by the normalized type and guarded by this object's lock: start and stop are
     * synchronized, and TypeBrowseListener locks the same owner.
     */
    private final Map<String, NsdManager.DiscoveryListener> listeners = new HashMap<>();
    private final NetworkChangeCallback networkCallback = new NetworkChangeCallback(0, this);
    /**
     * Keeps start from registering the same callback twice and tells stop whether there is
     * anything to unregister.
     */
    private boolean networkCallbackRegistered;
    /**
     * A single thread, so service-info updates on API 34 and above are delivered one after
     * another, in order.
     */
    private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
    private final SerialResolver resolver = new SerialResolver() {
        @Override
        NsdManager manager() {
            return manager;
        }

        @Override
        void done(NsdServiceInfo found, NsdServiceInfo resolved) {
            // Removed whether or not the resolution succeeded, so pendingServices holds only
            // resolutions still running.
            pendingServices.remove(found);
            if (resolved != null) {
                handleService(resolved);
            }
        }
    };

    private DiscoveryService() {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        start();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        stop();
    }

    /** Starts browsing every configured type; types already being browsed are left alone. */
    public synchronized void start() {
        // Without the application no system service can be obtained, so start does nothing until
        // Global sets it.
        Application app = application;
        if (app == null) {
            return;
        }
        if (manager == null) {
            manager = (NsdManager) app.getSystemService(Context.NSD_SERVICE);
        }
        if (wifiManager == null) {
            wifiManager = (WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (!networkCallbackRegistered) {
            try {
                ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build();
                // Registered only for Wi-Fi transports. A failure is logged and the flag stays
                // false, so the next start tries again.
                cm.registerNetworkCallback(request, networkCallback);
                networkCallbackRegistered = true;
            } catch (Exception e) {
                Log.w(TAG, "registerNetworkCallback failed", e);
            }
        }
        // The callback is registered before this check, so Wi-Fi tracking works even when browsing
        // cannot start.
        if (manager == null || serviceTypes == null) {
            return;
        }
        for (String type : serviceTypes) {
            String key = normalizeType(type);
            List<NsdServiceInfo> list = servicesByType.get(key);
            // Creates an empty list up front, so a type that is being browsed but has found
            // nothing still has an entry in servicesByType.
            if (list == null) {
                servicesByType.put(key, new CopyOnWriteArrayList<>());
            }
            // A listener under the key means a browse is already running or starting, so a second
            // onStart does not start it twice.
            if (listeners.containsKey(key)) {
                continue;
            }
            browse(manager, type, key, new BrowseListener(key), listeners, TAG);
        }
    }

    /**
     * Keeps listener in listeners under key and browses type with it; when the start throws, the
     * listener is dropped again and the failure logged under tag (DiscoveryManager's too).
     */
    static void browse(NsdManager manager, String type, String key, NsdManager.DiscoveryListener listener,
                       Map<String, NsdManager.DiscoveryListener> listeners, String tag) {
        // Put before discoverServices, so a start that is still running already blocks a second
        // one and onStartDiscoveryFailed has an entry to remove. When the call throws, the entry
        // is removed again so a later start can retry.
        listeners.put(key, listener);
        try {
            manager.discoverServices(type, NsdManager.PROTOCOL_DNS_SD, listener);
        } catch (Exception e) {
            listeners.remove(key);
            Log.w(tag, "discoverServices failed for " + type, e);
        }
    }

    /** Stops browsing, drops the Wi-Fi callback and releases the multicast lock. */
    public synchronized void stop() {
        if (manager != null) {
            // Each stop is tried separately, so one throwing listener does not keep the others
            // running.
            for (NsdManager.DiscoveryListener listener : listeners.values()) {
                try {
                    manager.stopServiceDiscovery(listener);
                } catch (Exception e) {
                    Log.w(TAG, "stopServiceDiscovery failed", e);
                }
            }
        }
        // Cleared whether or not the stops succeeded, so the next start begins a fresh browse for
        // every type.
        listeners.clear();
        if (networkCallbackRegistered && application != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
                cm.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                Log.w(TAG, "unregisterNetworkCallback failed", e);
            }
            networkCallbackRegistered = false;
        }
        WifiManager.MulticastLock lock = multicastLock;
        // Released only while held, because releasing a lock that is not held would throw.
        if (lock != null && lock.isHeld()) {
            try {
                lock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pendingServices.clear();
        // Drops queued resolutions and the busy flag. A resolution already in progress can still
        // finish later and store its result through done.
        resolver.clear();
    }

    /** A copy of the resolved services of one type; empty when none are known. */
    public List<NsdServiceInfo> getServices(String serviceType) {
        List<NsdServiceInfo> list = servicesByType.get(normalizeType(serviceType));
        if (list == null) {
            return Collections.emptyList();
        }
        // A copy, so callers can keep or change it without affecting the live list.
        return new ArrayList<>(list);
    }

    /**
     * Stores a resolved service under its type, replacing an earlier entry with the same service
     * name.
     */
    public void handleService(NsdServiceInfo info) {
        // A service without a type has no key to store it under, so it is ignored.
        if (info == null || info.getServiceType() == null) {
            return;
        }
        String key = normalizeType(info.getServiceType());
        List<NsdServiceInfo> list = servicesByType.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            servicesByType.put(key, list);
        }
        // Locking the list makes the name search and the following add or replace one step for
        // handleService and removeService, so two updates for one name cannot both be added.
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                // String.valueOf lets null names compare as equal instead of throwing. For
                // example, a second "NAS-1" replaces the first one in its place rather than
                // appearing twice.
                if (String.valueOf(list.get(i).getServiceName()).equals(String.valueOf(info.getServiceName()))) {
                    list.set(i, info);
                    return;
                }
            }
            list.add(info);
        }
    }

    /** Drops the stored services with info's name from its type's list (also DiscoveryManager's). */
    void removeService(NsdServiceInfo info) {
        // normalizeType accepts a null type, so a lost service without one finds no list and
        // nothing is removed.
        List<NsdServiceInfo> list = servicesByType.get(normalizeType(info.getServiceType()));
        if (list == null) {
            return;
        }
        String name = String.valueOf(info.getServiceName());
        synchronized (list) {
            // The copy-on-write list iterates a snapshot, so removing entries inside the loop is
            // allowed. Every entry with the name is removed, not only the first.
            for (NsdServiceInfo item : list) {
                if (name.equals(String.valueOf(item.getServiceName()))) {
                    list.remove(item);
                }
            }
        }
    }

    private void resolve(NsdServiceInfo info) {
        // Added before either path starts, so the service counts as pending until done or the
        // watcher removes it.
        pendingServices.add(info);
        if (Build.VERSION.SDK_INT >= 34) {
            // The watcher hands the first update to ContinuationTask kind 3 and then unregisters.
            try {
                manager.registerServiceInfoCallback(info, callbackExecutor, new ServiceInfoWatcher(this, info));
            } catch (Exception e) {
                // The registration failed, so no update will come; the service is removed from
                // pending here to keep it from staying there.
                pendingServices.remove(info);
                Log.w(TAG, "registerServiceInfoCallback failed", e);
            }
            return;
        }
        resolver.add(info);
    }

    /**
     * Resolves found services one at a time: before API 34 NsdManager resolves only one at once,
     * so the others wait in the queue. DiscoveryManager resolves through one too. done(found,
     * resolved) runs when a resolution ends, with resolved null when it failed.
     */
    abstract static class SerialResolver {
        private final ArrayDeque<NsdServiceInfo> queue = new ArrayDeque<>();
        /**
         * True while one resolveService call is outstanding; it is guarded by the queue lock
         * together with the queue.
         */
        private boolean resolving;

        /** The manager to resolve with, read as each resolution starts. */
        abstract NsdManager manager();

        abstract void done(NsdServiceInfo found, NsdServiceInfo resolved);

        void add(NsdServiceInfo info) {
            synchronized (queue) {
                queue.add(info);
            }
            // Starts a resolution only when none is running; otherwise the item waits until finish
            // calls next.
            next();
        }

        void clear() {
            synchronized (queue) {
                queue.clear();
                // Clearing the flag lets the next add start at once, even if an old resolution has
                // not reported back yet.
                resolving = false;
            }
        }

        private void next() {
            NsdServiceInfo next;
            synchronized (queue) {
                if (resolving || queue.isEmpty()) {
                    return;
                }
                next = queue.poll();
                // The flag is claimed under the lock and resolveService is called outside it, so a
                // slow system call never blocks add or clear.
                resolving = true;
            }
            final NsdServiceInfo found = next;
            try {
                manager().resolveService(found, new NsdManager.ResolveListener() {
                    @Override
                    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                        finish(found, null);
                    }

                    @Override
                    public void onServiceResolved(NsdServiceInfo serviceInfo) {
                        finish(found, serviceInfo);
                    }
                });
            } catch (Exception e) {
                // A synchronous throw is reported as a failed resolution, so the queue keeps
                // moving.
                finish(found, null);
            }
        }

        private void finish(NsdServiceInfo found, NsdServiceInfo resolved) {
            // done runs while the flag is still set, so an add from another thread cannot start a
            // new resolution in the middle of handling this result.
            done(found, resolved);
            synchronized (queue) {
                resolving = false;
            }
            // Picks up the next queued service, if any; this chain is what empties the queue one
            // item at a time.
            next();
        }
    }

    /** "._X._tcp" and "_X._tcp" both become "_X._tcp.", the form the service types are kept in. */
    static String normalizeType(String type) {
        // A null type becomes a key that no real service type produces, so callers never need a
        // null check.
        if (type == null) {
            return "";
        }
        int start = 0;
        int end = type.length();
        // Every leading and trailing dot is removed and exactly one is added back. For example,
        // "._X._tcp" has start 1 and end 8, giving "_X._tcp" and then "_X._tcp.".
        while (start < end && type.charAt(start) == '.') {
            start++;
        }
        while (end > start && type.charAt(end - 1) == '.') {
            end--;
        }
        return type.substring(start, end) + ".";
    }

    /**
     * Browse listener for one service type, also the base of DiscoveryManager's: failures are
     * logged under tag, a failed start drops the type from listeners (holding owner's lock), found
     * services go to found() and lost ones leave DiscoveryService's lists.
     */
    abstract static class TypeBrowseListener implements NsdManager.DiscoveryListener {
        final String type;
        private final String tag;
        private final Object owner;
        /**
         * The owner's map of running browses. It is only changed inside synchronized(owner),
         * matching the owner's synchronized start and stop methods.
         */
        private final Map<String, NsdManager.DiscoveryListener> listeners;

        TypeBrowseListener(String type, String tag, Object owner, Map<String, NsdManager.DiscoveryListener> listeners) {
            this.type = type;
            this.tag = tag;
            this.owner = owner;
            this.listeners = listeners;
        }

        abstract void found(NsdServiceInfo serviceInfo);

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            Log.w(tag, "discovery of " + serviceType + " failed: " + errorCode);
            // Removing the entry under the owner's lock lets the owner's next start try this type
            // again.
            synchronized (owner) {
                listeners.remove(type);
            }
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            Log.w(tag, "stop of " + serviceType + " failed: " + errorCode);
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            found(serviceInfo);
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            // Both discovery paths store into DiscoveryService's lists, so a lost service is
            // always removed from there, whichever browser saw it.
            DiscoveryService.getInstance().removeService(serviceInfo);
        }
    }

    /** Browse listener for one service type: resolves what it finds, forgets pending lost ones. */
    private final class BrowseListener extends TypeBrowseListener {
        BrowseListener(String type) {
            // The base class keys by the normalized type it is given, so its failure removal
            // matches the key start used.
            super(type, TAG, DiscoveryService.this, listeners);
        }

        @Override
        void found(NsdServiceInfo serviceInfo) {
            // Goes through resolve, which picks the API 34+ watcher or the serial resolver.
            resolve(serviceInfo);
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            // Removes the object from pendingServices before the base class removes any stored
            // services with the same name.
            pendingServices.remove(serviceInfo);
            super.onServiceLost(serviceInfo);
        }
    }
}
