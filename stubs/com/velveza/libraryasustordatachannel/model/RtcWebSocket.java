/*
 * Stand-in for the WebRTC data-channel library's signaling socket (not in this tree, not served).
 * A relay needs the maker's signaling servers, which cannot be reached here: the socket never
 * connects, and its lazily built value is the settings it was given.
 */
package com.velveza.libraryasustordatachannel.model;

import com.velveza.libraryasustordatachannel.data.ConnectionData;

/** Signaling socket of one relay connection. */
public final class RtcWebSocket {
    public final ConnectionData connectionData;

    public RtcWebSocket(ConnectionData connectionData) {
        this.connectionData = connectionData;
    }

    /** The value the socket builds on first use: here, its connection settings. */
    public static Object computeLazyValue(RtcWebSocket socket) {
        return socket.connectionData;
    }
}
