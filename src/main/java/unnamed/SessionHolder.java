/*
 * A plain eager singleton; currentLogin is volatile, so a value set on one thread is seen by
 * screens that read it on another, without further locking.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

/**
 * Holds the login of the older library's login screen once it has succeeded (currentLogin; null
 * before any login), so the screens opened after it can read the current server.
 */
public final class SessionHolder {
    private static final SessionHolder INSTANCE = new SessionHolder();

    public volatile LoginInfoEntity currentLogin;

    private SessionHolder() {
    }

    public static SessionHolder getInstance() {
        return INSTANCE;
    }
}
