/*
 * Singleton facade over PiLoginState's static login. It reads the shared field on every call and
 * caches nothing, so its values always follow the current login.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * The older login library's view of the current session, read from PiLoginState.loginInfo (the
 * NAS the app is logged in to). Without a login every value is "".
 */
public final class LoginSession {
    private static final LoginSession INSTANCE = new LoginSession();

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    public boolean hasSession() {
        return PiLoginState.loginInfo != null;
    }

    public String getHost() {
        // The field is read once into a local, so the null check and the getter use the same
        // object even if the login changes in between.
        NasLoginInfoEntity info = PiLoginState.loginInfo;
        return info == null || info.getHost() == null ? "" : info.getHost();
    }

    public String getPort() {
        NasLoginInfoEntity info = PiLoginState.loginInfo;
        return info == null || info.getPort() == null ? "" : info.getPort();
    }

    /** The session id the NAS gave at login. */
    public String getToken() {
        // Read straight from PiLoginState, without the "" fallback that the other getters apply.
        return PiLoginState.getSid();
    }
}
