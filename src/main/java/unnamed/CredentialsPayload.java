/*
 * Fields are public and non-final so Gson can fill them by reflection; a member missing from the
 * JSON leaves its field null.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * The login backup read back from Block Store (Gson): the entity, whose password is Base64
 * AES-GCM ciphertext, and the Base64 key and nonce to decrypt it. Written as LoginPayload.
 */
public final class CredentialsPayload {
    public NasLoginInfoEntity entity;
    public String key;
    public String nonce;
}
