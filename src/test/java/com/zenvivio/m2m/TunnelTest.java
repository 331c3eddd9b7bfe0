/*
 * Exercises TunnelManager over TunnelAPIs calls that NativeTunnel answers. connect starts a host,
 * meets it with a client, maps a port and registers a TunnelConnection whose listener appends
 * device:type to told. Each test then stops the session through TunnelAPIs and checks what the
 * listener heard and that the manager dropped the connection. The host must be started before the
 * client looks it up, or the client gets no session.
 */
package com.zenvivio.m2m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.TunnelManager;

/** J27: a caller's tunnel through the library, its native part played by NativeTunnel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeTunnel.class, instrumentedPackages = "com.zenvivio.m2m")
public class TunnelTest {
    /**
     * Each listener call is kept as device:type in call order, so a test can compare the whole
     * list at once.
     */
    private final List<String> told = new ArrayList<>();

    /** Brings a tunnel to device id up as a caller does and registers its connection. */
    private String connect(String id, int hostType, int clientType, int connectionType, TunnelAPIs host) {
        host.startConnHost(hostType, id, "key");
        TunnelAPIs client = new TunnelAPIs();
        String session = client.startConnClient(clientType, id, "key");
        assertNotNull(session);
        // Local port 9000 is the same port that is given to the TunnelConnection.
        assertEquals(0, client.addClientPortMapping(session, 9000, 80));
        TunnelConnection connection = new TunnelConnection(id, connectionType, session, 9000);
        connection.listener = (device, type) -> told.add(device + ":" + type);
        TunnelManager.getInstance().addConnection(connection);
        return session;
    }

    @Test
    public void hostAndClientMeetAndTheConnectionIsToldWhenTheTunnelStops() {
        TunnelAPIs host = new TunnelAPIs();
        // No host has been started for cam1 yet, so the client gets no session.
        assertNull(new TunnelAPIs().startConnClient(TunnelAPIs.TYPE_RELAY, "cam1", "key"));
        String session = connect("cam1", TunnelAPIs.TYPE_RELAY, TunnelAPIs.TYPE_RELAY, TunnelAPIs.TYPE_RELAY, host);

        // These host fields are expected to be filled by its hostConnectionCB when the client met
        // it.
        assertEquals(0, host.m_ntunnelStatus);
        assertNotNull(host.m_strP2PServerID);
        assertNotNull(host.m_strPeerAddress);
        assertEquals(TunnelAPIs.TYPE_RELAY, new TunnelAPIs().GetClientTunnelConnType(session));

        // Stopping through the host still reaches both callbacks; the listener hears exactly once,
        // with the relay type, and the manager keeps neither the connection nor its session entry.
        assertEquals(0, host.stopConnClient(session));
        assertEquals(List.of("cam1:" + TunnelAPIs.TYPE_RELAY), told);
        assertNull(TunnelManager.getInstance().getConnection("cam1", TunnelAPIs.TYPE_RELAY));
        assertNull(TunnelManager.getInstance().sessions.get("cam1"));
    }

    @Test
    public void relayDisconnectWithOnlyAP2PConnectionFindsThatOne() {
        // The session type is the host mask ANDed with the client mask, while the only registered
        // connection has type TCP; the listener must still be told TYPE_ALL_P2P, and no connection
        // of that type may remain.
        String session = connect("cam2", TunnelAPIs.TYPE_RELAY | TunnelAPIs.TYPE_P2P,
                TunnelAPIs.TYPE_RELAY | TunnelAPIs.TYPE_TCP, TunnelAPIs.TYPE_TCP, new TunnelAPIs());

        new TunnelAPIs().stopConnClient(session);
        assertEquals(List.of("cam2:" + TunnelAPIs.TYPE_ALL_P2P), told);
        assertNull(TunnelManager.getInstance().getConnection("cam2", TunnelAPIs.TYPE_ALL_P2P));
    }
}
