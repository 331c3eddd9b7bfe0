/*
 * Adapts DiscoveryService's resolved NSD services to the older login library. servicesByType is a
 * read-only map view: each get or entrySet call reads DiscoveryService at that moment and copies
 * the lists. Callers can therefore change what they receive without touching discovery state,
 * while put throws, as AbstractMap's does. toAutoScanInfo does not use the map and needs only one
 * NsdServiceInfo.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

import com.velveza.libraryasustorlogin.autoScan.AutoScanInfo;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The older login library's view of the NAS services found on the LAN. Discovery itself is done by
 * DiscoveryService (registered by Global); servicesByType reads its resolved services, a fresh copy
 * per type key such as "_VELVEZA_ADM._tcp." (null when the type is unknown), and toAutoScanInfo
 * turns one service and its TXT record into the AutoScanInfo the login screen takes.
 */
public final class AutoScanManager {
    private static volatile AutoScanManager instance;

    /** Service type -> resolved services of that type, read live from DiscoveryService. */
    public final Map<String, ArrayList<NsdServiceInfo>> servicesByType = new AbstractMap<String, ArrayList<NsdServiceInfo>>() {
        @Override
        public ArrayList<NsdServiceInfo> get(Object key) {
            List<NsdServiceInfo> list = DiscoveryService.getInstance().servicesByType.get(key);
            // A new copy on every call: two gets for the same key return different lists, and
            // later discovery changes do not show in a list already returned.
            return list == null ? null : new ArrayList<>(list);
        }

        @Override
        public Set<Entry<String, ArrayList<NsdServiceInfo>>> entrySet() {
            // AbstractMap's size, containsKey and iteration all go through this set, so each of
            // them copies every list of every type.
            Set<Entry<String, ArrayList<NsdServiceInfo>>> entries = new HashSet<>();
            for (Map.Entry<String, List<NsdServiceInfo>> e : DiscoveryService.getInstance().servicesByType.entrySet()) {
                entries.add(new SimpleImmutableEntry<>(e.getKey(), new ArrayList<>(e.getValue())));
            }
            return entries;
        }
    };

    private AutoScanManager() {
    }

    public static AutoScanManager getInstance() {
        // Double-checked locking; volatile on instance makes the fully built object visible to
        // other threads.
        if (instance == null) {
            synchronized (AutoScanManager.class) {
                if (instance == null) {
                    instance = new AutoScanManager();
                }
            }
        }
        return instance;
    }

    /**
     * Host is the resolved address; model, serial, mac, version and the ports come from the TXT
     * record ("model", "serial", "mac", "version", "http_port", "https_port", "https" = "1" or
     * "true"). The announced port is kept as the fallback port.
     */
    public AutoScanInfo toAutoScanInfo(NsdServiceInfo info) {
        AutoScanInfo result = new AutoScanInfo();
        result.serviceType = DiscoveryService.normalizeType(info.getServiceType());
        result.serviceName = String.valueOf(info.getServiceName());
        InetAddress host = info.getHost();
        result.hostName = host != null && host.getHostAddress() != null ? host.getHostAddress() : "";
        // A port of 0 or below becomes the empty string rather than "0".
        result.port = info.getPort() > 0 ? String.valueOf(info.getPort()) : "";
        result.model = attribute(info, "model");
        result.serialNumber = attribute(info, "serial");
        result.macAddress = attribute(info, "mac");
        result.firmwareVersion = attribute(info, "version");
        result.httpPort = attribute(info, "http_port");
        result.httpsPort = attribute(info, "https_port");
        String https = attribute(info, "https");
        // Only "1" exactly or "true" in any case turns HTTPS on; a missing key reads as the empty
        // string and means plain HTTP.
        result.useHttps = "1".equals(https) || "true".equalsIgnoreCase(https);
        return result;
    }

    private static String attribute(NsdServiceInfo info, String key) {
        Map<String, byte[]> attributes = info.getAttributes();
        byte[] value = attributes == null ? null : attributes.get(key);
        // A missing attribute map, a missing key and a key without a value all read as the empty
        // string; other values are decoded as UTF-8.
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }
}
