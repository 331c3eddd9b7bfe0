/*
 * A Runnable whose work depends on an integer kind applied to an untyped target. Only kind 16 does
 * anything: it disconnects a VideoPlayer's HTTP connection, and every other kind returns without
 * doing anything.
 */
package unnamed;

import java.net.HttpURLConnection;

/**
 * Runnable chosen by kind. Kind 16 (run on its own thread): closes a VideoPlayer's HTTP stream so
 * that a read blocked on it returns and the player thread can end.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    /**
     * For kind 16 this must be a VideoPlayer, or the cast below throws.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                // The field is copied into a local, so the null check and the disconnect act on
                // the same connection even if the player replaces it at the same time.
                HttpURLConnection connection = ((VideoPlayer) target).connection;
                if (connection != null) {
                    connection.disconnect();
                }
                return;
            }
            default:
                return;
        }
    }
}
