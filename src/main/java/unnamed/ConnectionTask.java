/*
 * run blocks for up to the connect timeout, so it belongs on a background thread. It turns the
 * login's URL into a host and port, opens a socket and closes it at once, then makes at most one
 * listener call, and none if cancelled is already set when it checks. run never reads p2pCall;
 * cancelled and p2pCall are volatile because another thread writes them.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.bean.P2PObject;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import retrofit2.Call;

/**
 * First step of a LoginFlow attempt: checks that the NAS answers on the address and port of the
 * login (a TCP connect to the host of LoginAsync.formatIpUrl, 5 s timeout) before the login request
 * is sent. p2pCall holds the relay (P2P) lookup of the NAS while one is running; the login screen
 * cancels it together with the probe. A cancelled task reports nothing.
 */
public final class ConnectionTask implements Runnable {
    /** Told on the probing thread how the probe ended. */
    public interface Listener {
        void onConnected(ConnectionTask task);

        void onFailed(ConnectionTask task, int errorCode);
    }

    private static final int CONNECT_TIMEOUT_MS = 5000;

    public final NasLoginInfoEntity loginInfo;
    public final Listener listener;
    public volatile Call<P2PObject> p2pCall;
    public volatile boolean cancelled;

    public ConnectionTask(NasLoginInfoEntity loginInfo, Listener listener) {
        this.loginInfo = loginInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        String ipUrl = LoginAsync.formatIpUrl(loginInfo);
        String host;
        int port;
        try {
            URL url = new URL(ipUrl);
            host = url.getHost();
            port = url.getPort() > 0 ? url.getPort() : url.getDefaultPort();
        } catch (IOException e) {
            // 9211: the address is not a valid IP address or host name.
            if (!cancelled) listener.onFailed(this, 9211);
            return;
        }
        // URL.getHost keeps IPv6 literals in brackets, as in [fe80::1], but InetSocketAddress
        // wants the bare address.
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        // Only reachability is tested: no data is sent, and try-with-resources closes the socket
        // right after connect.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        } catch (IllegalArgumentException e) {
            if (!cancelled) listener.onFailed(this, 9211);
            return;
        } catch (IOException e) {
            // 9000: network error, the NAS does not answer on this address.
            if (!cancelled) listener.onFailed(this, 9000);
            return;
        }
        // Checked again because cancel may arrive while connect was blocking.
        if (!cancelled) {
            listener.onConnected(this);
        }
    }
}
