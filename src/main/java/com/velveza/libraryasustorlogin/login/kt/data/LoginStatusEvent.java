/*
 * Closed result type for a login attempt: a receiver tells the two outcomes apart with instanceof
 * and reads the entity and code from the matching subclass. Both subclasses are immutable, with
 * every value fixed in the constructor.
 */
package com.velveza.libraryasustorlogin.login.kt.data;

import com.velveza.libraryasustorlogin.login.database.NasInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * Outcome of one login attempt, published by LoginViewModel.loginState (wrapped in LoginResult)
 * and handled by ActionDispatcher kind 10: LoginSuccess or LoginFailed.
 */
public abstract class LoginStatusEvent {
    /**
     * Private, so only the nested classes can extend it and no third outcome can be added
     * elsewhere.
     */
    private LoginStatusEvent() {
    }

    /** The NAS accepted the login; the entity carries sid, ipUrl and the NAS app package. */
    public static final class LoginSuccess extends LoginStatusEvent {
        private final NasLoginInfoEntity loginInfoEntity;
        private final NasInfoEntity nasInfoEntity;
        /** How the NAS was reached: 1 LAN/direct address, 2 redirected address, 3 relay. */
        private final int loginPriority;

        /**
         * Nothing is checked here; either entity is null if the caller passes null.
         */
        public LoginSuccess(NasLoginInfoEntity loginInfoEntity, NasInfoEntity nasInfoEntity, int loginPriority) {
            this.loginInfoEntity = loginInfoEntity;
            this.nasInfoEntity = nasInfoEntity;
            this.loginPriority = loginPriority;
        }

        public NasLoginInfoEntity getLoginInfoEntity() { return loginInfoEntity; }
        public NasInfoEntity getNasInfoEntity() { return nasInfoEntity; }
        public int getLoginPriority() { return loginPriority; }
    }

    /** The login failed with a NAS error code (5001, 5034, ...) or a local one (9000-9224). */
    public static final class LoginFailed extends LoginStatusEvent {
        private final int errorCode;
        private final NasLoginInfoEntity loginInfoEntity;

        /**
         * The attempted entity travels with the code; nothing here checks either value.
         */
        public LoginFailed(int errorCode, NasLoginInfoEntity loginInfoEntity) {
            this.errorCode = errorCode;
            this.loginInfoEntity = loginInfoEntity;
        }

        public int getErrorCode() { return errorCode; }
        public NasLoginInfoEntity getLoginInfoEntity() { return loginInfoEntity; }
    }
}
