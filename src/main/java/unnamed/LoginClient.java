/*
 * Lets a listener written with onLoginSuccess, onLoginFailed and onStatusChanged be passed
 * wherever LoginFlow expects its Callback. The outer class is only a holder and cannot be created.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

/**
 * Login callbacks in the names the app's older login screen (plus.LoginContainerActivity) uses.
 * Callback is a LoginFlow.Callback: onSuccess goes to onLoginSuccess, onError to onLoginFailed
 * and onProgress to onStatusChanged.
 */
public final class LoginClient {
    private LoginClient() {
    }

    /** A LoginFlow.Callback written with the app's method names. */
    public abstract static class Callback implements LoginFlow.Callback {
        public abstract void onStatusChanged(int statusCode);

        public abstract void onLoginSuccess(LoginInfoEntity loginInfoEntity);

        public abstract void onLoginFailed(int responseCode, LoginInfoEntity loginInfo);

        /**
         * The three LoginFlow methods are final, so subclasses cannot bypass the mapping. They
         * implement only the three abstract methods, which receive the same arguments unchanged.
         */
        @Override
        public final void onSuccess(LoginInfoEntity loginInfo) {
            onLoginSuccess(loginInfo);
        }

        @Override
        public final void onError(int errorCode, LoginInfoEntity loginInfo) {
            onLoginFailed(errorCode, loginInfo);
        }

        @Override
        public final void onProgress(int step) {
            onStatusChanged(step);
        }
    }
}
