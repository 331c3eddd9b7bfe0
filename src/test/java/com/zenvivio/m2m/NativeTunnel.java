/*
 * Shadows TunnelAPIs so that the host and client ends of a tunnel can meet inside one test
 * process. Hosts register under their id in a static map. A client that looks up that id gets a
 * session whose type is the AND of both type masks, and the host is called back at once. Sessions
 * sit in a second static map keyed by session id, which the connection-type, peer-address and stop
 * calls read or remove from. The maps and the counter are shared by every instance and cleared by
 * the resetter between tests.
 */
package com.zenvivio.m2m;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the tunnel library's native part (liborbwebm2m, P2P and relay tunnels through its
 * maker's servers), which can't be had. In one process a host started for an id and a client
 * started for the same id meet: the client gets a session id "<id>_<n>" and the host's TunnelAPIs
 * is told of the connection; stopping the session tells both ends. No traffic is carried. Used with
 * @Config(shadows = NativeTunnel.class, instrumentedPackages = "com.zenvivio.m2m"), which also
 * skips the class's loadLibrary; native members without a body here answer 0 or null.
 */
@Implements(TunnelAPIs.class)
public class NativeTunnel {
    private static final String ADDRESS = InetAddress.getLoopbackAddress().getHostAddress();
    /**
     * Keyed by id; a later host started for the same id replaces the earlier one.
     */
    private static final Map<String, NativeTunnel> hosts = new HashMap<>();
    private static final Map<String, Session> sessions = new HashMap<>();
    /**
     * Numbers sessions across all hosts since the last reset, so session ids and client ids stay
     * distinct.
     */
    private static int count;

    /**
     * The TunnelAPIs object this shadow belongs to; it is the object the callbacks reach.
     */
    @RealObject
    private TunnelAPIs self;
    /**
     * The type mask this instance was started with as a host; it stays 0 until startConnHost runs.
     */
    private int hostType;

    /** One client's tunnel to a host. */
    private static final class Session {
        final TunnelAPIs client;
        final String clientId;
        final TunnelAPIs host;
        final String hostId;
        final int type;

        Session(TunnelAPIs client, String clientId, TunnelAPIs host, String hostId, int type) {
            this.client = client;
            this.clientId = clientId;
            this.host = host;
            this.hostId = hostId;
            this.type = type;
        }
    }

    @Resetter
    public static void reset() {
        hosts.clear();
        sessions.clear();
        count = 0;
    }

    @Implementation
    protected int startConnHost(int type, String id, String loginKey) {
        hostType = type;
        hosts.put(id, this);
        return 0;
    }

    /** Meets the host started for id over the types that both asked for; null without one. */
    @Implementation
    protected String startConnClient(int type, String id, String loginKey) {
        NativeTunnel host = hosts.get(id);
        // Masks with no flag in common mean there is no shared way to connect, which gets the same
        // null answer as an unknown id.
        if (host == null || (host.hostType & type) == 0) {
            return null;
        }
        // After a reset, the first client for cam1 gets session cam1_1 and client id client1.
        String sessionId = id + "_" + (++count);
        // Both ends are kept so that stop can call back each of them; the type holds only the
        // flags both masks share.
        Session session = new Session(self, "client" + count, host.self, id, host.hostType & type);
        sessions.put(sessionId, session);
        // The host hears of the client before the client gets its session id back.
        session.host.hostConnectionCB(sessionId, session.clientId, ADDRESS, session.type);
        return sessionId;
    }

    @Implementation
    protected int GetClientTunnelConnType(String sessionId) {
        Session session = sessions.get(sessionId);
        // An unknown or stopped session answers 0.
        return session == null ? 0 : session.type;
    }

    @Implementation
    protected String GetClientTunnelPeerAddress(String sessionId) {
        return sessions.containsKey(sessionId) ? ADDRESS : null;
    }

    @Implementation
    protected int addClientPortMapping(String sessionId, int localPort, int remotePort) {
        // Records no mapping and always reports success.
        return 0;
    }

    /** Ends the session; each end is told with the other end's P2P id. */
    @Implementation
    protected int stopConnClient(String sessionId) {
        // The session is removed first, so a second stop of the same session returns -1 and fires
        // no callbacks again.
        Session session = sessions.remove(sessionId);
        if (session == null) {
            return -1;
        }
        session.client.clientDisConnectionCB(sessionId, session.hostId, ADDRESS, session.type);
        session.host.clientDisConnectionCB(sessionId, session.clientId, ADDRESS, session.type);
        return 0;
    }
}
