/*
 * Stand-in for the WebRTC data-channel library's peer registry (not in this tree, not served).
 * The relay that maps a peer to a loopback port needs the maker's servers, which cannot be reached
 * here: listeners are kept, and no peer is ever reported mapped.
 */
package com.velveza.libraryasustordatachannel.model;

import java.util.HashMap;
import java.util.Map;

/** Who waits for which relay peer to be mapped to a local port. */
public final class RtcRepository {

    /** Told when a peer's tunnel is mapped to a local port. */
    public interface PeerMappedListener {
        void onPeerMapped(String peerId, int localPort);
    }

    private static final Map<String, PeerMappedListener> listeners = new HashMap<>();

    private RtcRepository() {
    }

    /** Listens for the mapping of peerId, replacing an earlier listener for it. */
    public static synchronized void mappedPeerListener(String peerId, PeerMappedListener listener) {
        listeners.put(peerId, listener);
    }
}
