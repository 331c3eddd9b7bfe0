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

    private final Map<String, NsdManager.DiscoveryListener> listeners = new HashMap<>();
    private final NetworkChangeCallback networkCallback = new NetworkChangeCallback(0, this);
    private boolean networkCallbackRegistered;
    private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
    // Before API 34 NsdManager resolves one service at a time, so the others wait here.
    private final ArrayDeque<NsdServiceInfo> resolveQueue = new ArrayDeque<>();
    private boolean resolving;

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
                cm.registerNetworkCallback(request, networkCallback);
                networkCallbackRegistered = true;
            } catch (Exception e) {
                Log.w(TAG, "registerNetworkCallback failed", e);
            }
        }
        if (manager == null || serviceTypes == null) {
            return;
        }
        for (String type : serviceTypes) {
            String key = normalizeType(type);
            List<NsdServiceInfo> list = servicesByType.get(key);
            if (list == null) {
                servicesByType.put(key, new CopyOnWriteArrayList<>());
            }
            if (listeners.containsKey(key)) {
                continue;
            }
            NsdManager.DiscoveryListener listener = new BrowseListener(key);
            listeners.put(key, listener);
            try {
                manager.discoverServices(type, NsdManager.PROTOCOL_DNS_SD, listener);
            } catch (Exception e) {
                listeners.remove(key);
                Log.w(TAG, "discoverServices failed for " + type, e);
            }
        }
    }

    /** Stops browsing, drops the Wi-Fi callback and releases the multicast lock. */
    public synchronized void stop() {
        if (manager != null) {
            for (NsdManager.DiscoveryListener listener : listeners.values()) {
                try {
                    manager.stopServiceDiscovery(listener);
                } catch (Exception e) {
                    Log.w(TAG, "stopServiceDiscovery failed", e);
                }
            }
        }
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
        if (lock != null && lock.isHeld()) {
            try {
                lock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pendingServices.clear();
        synchronized (resolveQueue) {
            resolveQueue.clear();
            resolving = false;
        }
    }

    /** A copy of the resolved services of one type; empty when none are known. */
    public List<NsdServiceInfo> getServices(String serviceType) {
        List<NsdServiceInfo> list = servicesByType.get(normalizeType(serviceType));
        if (list == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(list);
    }

    /**
     * Stores a resolved service under its type, replacing an earlier entry with the same service
     * name.
     */
    public void handleService(NsdServiceInfo info) {
        if (info == null || info.getServiceType() == null) {
            return;
        }
        String key = normalizeType(info.getServiceType());
        List<NsdServiceInfo> list = servicesByType.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            servicesByType.put(key, list);
        }
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                if (String.valueOf(list.get(i).getServiceName()).equals(String.valueOf(info.getServiceName()))) {
                    list.set(i, info);
                    return;
                }
            }
            list.add(info);
        }
    }

    private void removeService(NsdServiceInfo info) {
        List<NsdServiceInfo> list = servicesByType.get(normalizeType(info.getServiceType()));
        if (list == null) {
            return;
        }
        String name = String.valueOf(info.getServiceName());
        synchronized (list) {
            for (NsdServiceInfo item : list) {
                if (name.equals(String.valueOf(item.getServiceName()))) {
                    list.remove(item);
                }
            }
        }
    }

    private void resolve(NsdServiceInfo info) {
        pendingServices.add(info);
        if (Build.VERSION.SDK_INT >= 34) {
            // The watcher hands the first update to ContinuationTask kind 3 and then unregisters.
            try {
                manager.registerServiceInfoCallback(info, callbackExecutor, new ServiceInfoWatcher(this, info));
            } catch (Exception e) {
                pendingServices.remove(info);
                Log.w(TAG, "registerServiceInfoCallback failed", e);
            }
            return;
        }
        synchronized (resolveQueue) {
            resolveQueue.add(info);
        }
        resolveNext();
    }

    private void resolveNext() {
        NsdServiceInfo next;
        synchronized (resolveQueue) {
            if (resolving || resolveQueue.isEmpty()) {
                return;
            }
            next = resolveQueue.poll();
            resolving = true;
        }
        final NsdServiceInfo found = next;
        try {
            manager.resolveService(found, new NsdManager.ResolveListener() {
                @Override
                public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                    pendingServices.remove(found);
                    finishResolve();
                }

                @Override
                public void onServiceResolved(NsdServiceInfo serviceInfo) {
                    pendingServices.remove(found);
                    handleService(serviceInfo);
                    finishResolve();
                }
            });
        } catch (Exception e) {
            pendingServices.remove(found);
            finishResolve();
        }
    }

    private void finishResolve() {
        synchronized (resolveQueue) {
            resolving = false;
        }
        resolveNext();
    }

    /** "._X._tcp" and "_X._tcp" both become "_X._tcp.", the form the service types are kept in. */
    static String normalizeType(String type) {
        if (type == null) {
            return "";
        }
        int start = 0;
        int end = type.length();
        while (start < end && type.charAt(start) == '.') {
            start++;
        }
        while (end > start && type.charAt(end - 1) == '.') {
            end--;
        }
        return type.substring(start, end) + ".";
    }

    /** Browse listener for one service type. */
    private final class BrowseListener implements NsdManager.DiscoveryListener {
        private final String type;

        BrowseListener(String type) {
            this.type = type;
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            Log.w(TAG, "discovery of " + serviceType + " failed: " + errorCode);
            synchronized (DiscoveryService.this) {
                listeners.remove(type);
            }
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            Log.w(TAG, "stop of " + serviceType + " failed: " + errorCode);
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            resolve(serviceInfo);
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            pendingServices.remove(serviceInfo);
            removeService(serviceInfo);
        }
    }
}
