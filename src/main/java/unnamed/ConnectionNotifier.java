/*
 * saveCredentials does nothing until register has set the context, and also when hostId or account
 * is null. The write runs on a new thread, so the caller neither waits nor learns whether it
 * worked.
 */
package unnamed;

import android.content.Context;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;

/**
 * Keeps the application context of the login screen and writes credentials restored from Block
 * Store into the saved login (LoginDatabaseKt) off the main thread.
 */
public final class ConnectionNotifier {
    public static final ConnectionNotifier instance = new ConnectionNotifier();

    /**
     * Volatile, so a context registered on one thread is seen by saveCredentials running on
     * another.
     */
    private volatile Context context;

    private ConnectionNotifier() {
    }

    /** Remembers the application context of context. */
    public void register(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Stores password for the saved login hostId/account; nothing happens before register. */
    public static void saveCredentials(final String hostId, final String account, final String password) {
        final Context context = instance.context;
        if (context == null || hostId == null || account == null) return;
        // Each call starts its own thread, so two quick calls may finish in either order.
        new Thread(() -> LoginDatabaseKt.getInstance(context).nasLoginInfoDao().updatePassword(hostId, account, password)).start();
    }
}
