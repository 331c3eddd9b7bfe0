/*
 * Process-wide singleton that keeps two maps keyed by device id: one of sessions and one of
 * connection lists. Connections are added one at a time and are found or removed by a type
 * bitmask. When the last connection of a device is removed, its list and its session are dropped
 * together. Every connection method is synchronized on the instance, because the per-device lists
 * are plain ArrayLists that the concurrent map does not protect.
 */
package unnamed;

import com.zenvivio.m2m.TunnelConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the M2M tunnels: client sessions by device id, and the open connections of each
 * device. Connection types are the TunnelAPIs.TYPE_* bits; a lookup or disconnect matches every
 * connection sharing a bit with the given mask.
 */
public final class TunnelManager {
    private static final TunnelManager INSTANCE = new TunnelManager();

    public final Map<String, ClientSession> sessions = new ConcurrentHashMap<>();
    /**
     * A device's list is removed as soon as it empties, so disconnect never leaves an empty list
     * behind here.
     */
    private final Map<String, List<TunnelConnection>> connections = new ConcurrentHashMap<>();

    private TunnelManager() {
    }

    public static TunnelManager getInstance() {
        return INSTANCE;
    }

    /**
     * No duplicate check is made, so adding the same connection twice stores it twice.
     */
    public synchronized void addConnection(TunnelConnection connection) {
        List<TunnelConnection> list = connections.get(connection.id);
        if (list == null) {
            list = new ArrayList<>();
            connections.put(connection.id, list);
        }
        list.add(connection);
    }

    /** The first connection of the device whose type shares a bit with typeMask, or null. */
    public synchronized TunnelConnection getConnection(String id, int typeMask) {
        List<TunnelConnection> list = connections.get(id);
        if (list == null) {
            return null;
        }
        for (TunnelConnection connection : list) {
            // Example: a connection of type 3 matches mask 1 or mask 2, but not mask 4.
            if ((connection.type & typeMask) != 0) {
                return connection;
            }
        }
        return null;
    }

    /** Drops the device's connections matching typeMask; the session goes with the last one. */
    public synchronized void disconnect(String id, int typeMask) {
        List<TunnelConnection> list = connections.get(id);
        if (list == null) {
            return;
        }
        // Walking backwards keeps the indexes of entries not yet visited valid while items are
        // removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if ((list.get(i).type & typeMask) != 0) {
                list.remove(i);
            }
        }
        // The session goes only once no connection of any type is left, not when just some types
        // are disconnected.
        if (list.isEmpty()) {
            connections.remove(id);
            sessions.remove(id);
        }
    }
}
