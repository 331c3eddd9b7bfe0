package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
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
    private static volatile DiscoveryManager instance;

    public final Set<String> discoveringTypes = ConcurrentHashMap.newKeySet();
    public final Set<String> stoppingTypes = ConcurrentHashMap.newKeySet();
    public ConnectivityManager connectivityManager;
    public NsdManager nsdManager;

    private final Map<String, NsdManager.DiscoveryListener> listeners = new HashMap<>();
    private final ArrayDeque<NsdServiceInfo> resolveQueue = new ArrayDeque<>();
    private boolean resolving;
    /** Types asked for by startDiscovery and not stopped since; restarted when Wi-Fi returns. */
    private final Set<String> wantedTypes = ConcurrentHashMap.newKeySet();

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            NsdManager manager = nsdManager;
            if (manager == null) {
                return;
            }
            for (String type : wantedTypes) {
                if (!discoveringTypes.contains(type)) {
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
        if (manager == null) {
            return;
        }
        nsdManager = manager;
        wantedTypes.add(serviceType);
        if (discoveringTypes.contains(serviceType) || listeners.containsKey(serviceType)) {
            return;
        }
        NsdManager.DiscoveryListener listener = new BrowseListener(serviceType);
        listeners.put(serviceType, listener);
        try {
            manager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, listener);
        } catch (Exception e) {
            listeners.remove(serviceType);
            Log.w(TAG, "discoverServices failed for " + serviceType, e);
        }
    }

    /** Stops browsing for serviceType (the string used to start it). */
    public synchronized void stopDiscovery(String serviceType) {
        wantedTypes.remove(serviceType);
        NsdManager.DiscoveryListener listener = listeners.remove(serviceType);
        if (listener == null || nsdManager == null) {
            discoveringTypes.remove(serviceType);
            stoppingTypes.remove(serviceType);
            return;
        }
        try {
            nsdManager.stopServiceDiscovery(listener);
        } catch (Exception e) {
            discoveringTypes.remove(serviceType);
            stoppingTypes.remove(serviceType);
            Log.w(TAG, "stopServiceDiscovery failed for " + serviceType, e);
        }
    }

    private void resolve(NsdServiceInfo info) {
        synchronized (resolveQueue) {
            resolveQueue.add(info);
        }
        resolveNext();
    }

    // NsdManager resolves one service at a time before API 34, so the others wait in the queue.
    private void resolveNext() {
        NsdServiceInfo next;
        synchronized (resolveQueue) {
            if (resolving || resolveQueue.isEmpty()) {
                return;
            }
            next = resolveQueue.poll();
            resolving = true;
        }
        try {
            nsdManager.resolveService(next, new NsdManager.ResolveListener() {
                @Override
                public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                    finishResolve();
                }

                @Override
                public void onServiceResolved(NsdServiceInfo serviceInfo) {
                    DiscoveryService.getInstance().handleService(serviceInfo);
                    finishResolve();
                }
            });
        } catch (Exception e) {
            finishResolve();
        }
    }

    private void finishResolve() {
        synchronized (resolveQueue) {
            resolving = false;
        }
        resolveNext();
    }

    private static void removeService(NsdServiceInfo info) {
        List<NsdServiceInfo> list = DiscoveryService.getInstance().servicesByType.get(DiscoveryService.normalizeType(info.getServiceType()));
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

    /** Browse listener for one service type. */
    private final class BrowseListener implements NsdManager.DiscoveryListener {
        private final String type;

        BrowseListener(String type) {
            this.type = type;
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            Log.w(TAG, "discovery of " + serviceType + " failed: " + errorCode);
            synchronized (DiscoveryManager.this) {
                listeners.remove(type);
            }
            discoveringTypes.remove(type);
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            Log.w(TAG, "stop of " + serviceType + " failed: " + errorCode);
            stoppingTypes.remove(type);
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            discoveringTypes.add(type);
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            discoveringTypes.remove(type);
            stoppingTypes.remove(type);
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            resolve(serviceInfo);
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            removeService(serviceInfo);
        }
    }
}
