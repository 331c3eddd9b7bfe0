/*
 * Reacts to a data-channel tunnel coming up by pointing the shared static login record at the
 * local end of the tunnel. It then tells the session manager that the network changed. The record
 * is mutated in place.
 */
package unnamed;

import android.content.Context;

import com.velveza.libraryasustordatachannel.model.RtcRepository;

/**
 * Told by the RTC data channel that the NAS peer of a relay login is mapped to a loopback port:
 * the session's address is pointed at that port and the session state is refreshed.
 */
public final class PeerMappedListener implements RtcRepository.PeerMappedListener {
    public final SessionManager sessionManager;
    public final Context context;

    public PeerMappedListener(SessionManager sessionManager, Context context) {
        this.sessionManager = sessionManager;
        this.context = context;
    }

    @Override
    public void onPeerMapped(String peerId, int localPort) {
        com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity info = PiLoginState.loginInfo;
        // peerId is not checked; without login info or an address there is nothing to redirect.
        if (info == null || info.getIpUrl() == null) return;
        // Keeps the scheme and swaps host:port for the loopback tunnel.
        String url = info.getIpUrl();
        int schemeEnd = url.indexOf("://");
        String scheme = schemeEnd >= 0 ? url.substring(0, schemeEnd + 3) : "http://";
        info.setIpUrl(scheme + "127.0.0.1:" + localPort + "/");
        sessionManager.onNetworkChanged(context);
    }
}
