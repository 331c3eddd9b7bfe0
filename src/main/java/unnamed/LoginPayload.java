/*
 * Plain holder of a saved login together with the Base64 key and nonce needed to read its
 * password; the public fields are what gets serialised.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * The JSON written to Block Store after a login: the entity (password already AES-GCM encrypted by
 * SessionCipher) with the Base64 key and nonce. Same field names as CredentialsPayload, which
 * ContinuationTask kind 2 reads back.
 */
public final class LoginPayload {
    public NasLoginInfoEntity entity;
    public String key;
    public String nonce;

    public LoginPayload(NasLoginInfoEntity entity, String key, String nonce) {
        this.entity = entity;
        this.key = key;
        this.nonce = nonce;
    }

    /** Wraps the entity with SessionCipher's current key and nonce. */
    public static LoginPayload from(NasLoginInfoEntity entity) {
        // The key and nonce are read at call time, so the entity's password must have been
        // encrypted with this same pair for the payload to be readable later.
        return new LoginPayload(entity, SessionCipher.encodedKey(), SessionCipher.encodedNonce());
    }
}
