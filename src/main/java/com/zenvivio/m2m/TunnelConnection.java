/*
 * Holds one device tunnel; the four identifying fields are fixed at construction, and only
 * listener can be assigned later.
 */
package com.zenvivio.m2m;

/**
 * One tunnel to a device: its id (the part of the P2P id before "_"), the connection type bits
 * (TunnelAPIs.TYPE_*), the native session id and the local port mapped to the device. listener is
 * told when the tunnel drops.
 */
public class TunnelConnection {

    /** Told when a tunnel of a device is gone. */
    public interface DisconnectListener {
        void onDisconnected(String id, int type);
    }

    public final String id;
    public final int type;
    public final String sessionId;
    public final int localPort;
    /**
     * Null until the owner of the tunnel assigns it.
     */
    public DisconnectListener listener;

    public TunnelConnection(String id, int type, String sessionId, int localPort) {
        this.id = id;
        this.type = type;
        this.sessionId = sessionId;
        this.localPort = localPort;
    }
}
