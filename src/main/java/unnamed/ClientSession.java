/*
 * Immutable pair naming one tunnel client session: the device id and the session id the native
 * library returned.
 */
package unnamed;

/**
 * A client session of the M2M tunnel library: the device id and the native session id returned by
 * TunnelAPIs.startConnClient.
 */
public final class ClientSession {
    public final String id;
    public final String sessionId;

    public ClientSession(String id, String sessionId) {
        this.id = id;
        this.sessionId = sessionId;
    }
}
