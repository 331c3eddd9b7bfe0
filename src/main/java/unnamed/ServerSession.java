/*
 * Logout helper over the shared PiLoginState; it keeps no state of its own and cannot be
 * instantiated.
 */
package unnamed;

/**
 * The current NAS session (server URL and sid are read from PiLoginState).
 */
public final class ServerSession {
    private ServerSession() {
    }

    /** Forgets the NAS the app is logged in to. */
    public static void clear() {
        PiLoginState.loginInfo = null;
    }
}
