/*
 * Holds one key and one nonce in static fields shared by the whole process, guarded by the class
 * lock. As a result, encrypt, encodedKey and encodedNonce refer to the same pair until keep runs
 * again. encrypt creates a pair on demand when keep was never called.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM protection of the password kept in the Block Store login backup. keep() makes a fresh
 * 256-bit key and 12-byte nonce for one backup, encrypt() turns the password into Base64 ciphertext
 * (128-bit tag) with them, and LoginPayload carries key and nonce Base64 encoded next to the entity,
 * which is what ContinuationTask kind 2 decrypts at auto-login.
 */
public final class SessionCipher {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Null until keep runs; each array is replaced as a whole, never changed in place.
     */
    private static byte[] key;
    private static byte[] nonce;

    private SessionCipher() {
    }

    /** Creates the key and nonce for the next backup. The context is not needed beyond that. */
    public static synchronized void keep(Context context) {
        byte[] newKey = new byte[32];
        byte[] newNonce = new byte[12];
        // Both arrays are filled before either field is set, so the fields never hold a new key
        // together with the old nonce.
        RANDOM.nextBytes(newKey);
        RANDOM.nextBytes(newNonce);
        key = newKey;
        nonce = newNonce;
    }

    /** Base64 (default flags) AES/GCM/NoPadding ciphertext of plainText; null stays null. */
    public static synchronized String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        if (key == null || nonce == null) {
            // keep does not use its context, so null is passed.
            keep(null);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            // GCM appends the 16-byte tag: a 5-byte UTF-8 password gives 21 bytes, which Base64
            // encodes to 28 characters plus the trailing newline that DEFAULT adds.
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("AES-GCM encryption failed", e);
        }
    }

    /** Base64 of the current key, as stored in the payload. */
    public static synchronized String encodedKey() {
        return key == null ? null : Base64.encodeToString(key, Base64.DEFAULT);
    }

    /** Base64 of the current nonce, as stored in the payload. */
    public static synchronized String encodedNonce() {
        return nonce == null ? null : Base64.encodeToString(nonce, Base64.DEFAULT);
    }
}
