/*
 * Stand-in for the WebRTC data-channel library's connection settings (the library is not in this
 * tree and no registry serves it). It only keeps what the app hands it.
 */
package com.velveza.libraryasustordatachannel.data;

import java.util.List;

/** The settings of one relay connection to a NAS. */
public final class ConnectionData {
    public final String cloudId;
    public final String p2pSid;
    public final String deviceId;
    public final String sessionHash;
    public final String signalingUrl;
    public final List stunUrls;
    public final List turnServers;
    public final boolean forceRelay;

    public ConnectionData(String cloudId, String p2pSid, String deviceId, String sessionHash,
                          String signalingUrl, List stunUrls, List turnServers, boolean forceRelay) {
        this.cloudId = cloudId;
        this.p2pSid = p2pSid;
        this.deviceId = deviceId;
        this.sessionHash = sessionHash;
        this.signalingUrl = signalingUrl;
        this.stunUrls = stunUrls;
        this.turnServers = turnServers;
        this.forceRelay = forceRelay;
    }

    /** Kotlin's default-argument form: bit 7 of the mask leaves forceRelay at false. */
    public ConnectionData(String cloudId, String p2pSid, String deviceId, String sessionHash,
                          String signalingUrl, List stunUrls, List turnServers, boolean forceRelay,
                          int defaultsMask, Object marker) {
        this(cloudId, p2pSid, deviceId, sessionHash, signalingUrl, stunUrls, turnServers,
                (defaultsMask & 128) == 0 && forceRelay);
    }
}
