/*
 * Gson target for the relay part of a NAS answer: the outer object holds two optional nested
 * objects, and each getter returns exactly what Gson filled in, which is null for any key absent
 * from the JSON.
 */
package com.velveza.libraryasustorlogin.login.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The NAS's P2P/relay answer: the P2P session id, and the signaling, STUN and TURN servers of
 * its relay. Each part may be missing; the callers fall back to built-in defaults.
 */
public final class P2PObject {

    @SerializedName("infos")
    private Infos infos;
    @SerializedName("velveza_rtc_infos")
    private VelvezaRtcInfos velvezaRtcInfos;

    public Infos getInfos() {
        return infos;
    }

    public VelvezaRtcInfos getVelvezaRtcInfos() {
        return velvezaRtcInfos;
    }

    /** P2P session data. */
    public static final class Infos {
        @SerializedName("p2p_sid")
        private String p2p_sid;

        public String getP2p_sid() {
            return p2p_sid;
        }
    }

    /** Relay servers. */
    public static final class VelvezaRtcInfos {
        @SerializedName("signaling_url")
        private String signalingUrl;
        @SerializedName("stun_urls")
        private List<String> stunUrls;
        @SerializedName("turn_server_list")
        private List<Object> turnServerList;

        public String getSignalingUrl() {
            return signalingUrl;
        }

        public List<String> getStunUrls() {
            return stunUrls;
        }

        public List<Object> getTurnServerList() {
            return turnServerList;
        }
    }
}
