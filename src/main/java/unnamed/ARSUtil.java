/*
 * Flattens every service list in DiscoveryService's servicesByType map, skipping null lists, and
 * walks the services in that order. A service matches by case-insensitive name or by serial. The
 * first match with a resolved host that differs from the entity's current host wins. The entity is
 * changed in place, so a caller that saves it keeps the new host.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Address redirect for a failed login: looks for the same NAS among the ADM services found on the
 * LAN by DiscoveryService (matched by service name = server name, or by the "serial" TXT entry).
 * When it answers at another address, the entity's host is moved there and the new host is
 * returned, so the login can be tried once more; otherwise null.
 */
public final class ARSUtil {
    private ARSUtil() {
    }

    public static String resolveRedirect(NasLoginInfoEntity entity) {
        if (entity == null) {
            return null;
        }
        DiscoveryService service = DiscoveryService.getInstance();
        List<NsdServiceInfo> found = new ArrayList<>();
        for (Map.Entry<String, List<NsdServiceInfo>> e : service.servicesByType.entrySet()) {
            if (e.getValue() != null) {
                found.addAll(e.getValue());
            }
        }
        String serverName = entity.getServerName();
        String serial = entity.getSerial();
        for (NsdServiceInfo info : found) {
            // A null or empty server name never matches, so such an entity can match by serial
            // only.
            boolean sameName = serverName != null && !serverName.isEmpty() && serverName.equalsIgnoreCase(info.getServiceName());
            boolean sameSerial = false;
            // The TXT value is raw bytes; a service without attributes or without a serial entry
            // can still match by name.
            byte[] serialAttr = info.getAttributes() == null ? null : info.getAttributes().get("serial");
            if (serial != null && !serial.isEmpty() && serialAttr != null) {
                sameSerial = serial.equalsIgnoreCase(new String(serialAttr));
            }
            if (!sameName && !sameSerial) {
                continue;
            }
            InetAddress address = info.getHost();
            // Services whose host is not resolved are skipped.
            if (address == null) {
                continue;
            }
            String newHost = address.getHostAddress();
            // A match at the current host is passed over and the search goes on, so null comes
            // back when every match answers at the address already stored.
            if (newHost != null && !newHost.equals(entity.getHost())) {
                entity.setHost(newHost);
                return newHost;
            }
        }
        return null;
    }
}
