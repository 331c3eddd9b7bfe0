/*
 * Turns a plaintext password into a self-contained Base64 string and back, with one AES key per
 * install. encrypt and decrypt each build a fresh GCM cipher and fetch the key through key(),
 * which is synchronized so two first calls cannot each create a key. The nonce travels at the
 * front of every value, so decrypt needs only the same key. Failures on the way back all collapse
 * to an empty string, while a failure on the way in is thrown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects the server passwords that the login library keeps in its saved-server table. encrypt()
 * gives Base64 of a 12-byte nonce followed by the AES/GCM ciphertext; decrypt() reverses it. The
 * AES key lives in the Android Keystore (alias KEY_ALIAS); where the Keystore is not available a
 * random key kept in the app's private preferences is used instead.
 */
public final class PasswordCipher {
    private static final String KEY_ALIAS = "login_library_password_key";
    private static final String PREFS = "LoginLibraryCipher";
    private static final String PREF_KEY = "key";
    /**
     * decrypt splits stored values at this length too, so changing it makes every value already
     * stored come back as "".
     */
    private static final int NONCE_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordCipher() {
    }

    /** Encrypted form of plain; null or empty input gives "". */
    public static String encrypt(Context context, String plain) {
        if (plain == null || plain.isEmpty()) {
            return "";
        }
        try {
            // A fresh random nonce per call means the same password encrypts to different text
            // each time; GCM must not reuse a nonce under one key.
            byte[] nonce = new byte[NONCE_LENGTH];
            RANDOM.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the tag length in bits; doFinal appends the 16-byte tag after the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, nonce));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Example: a 5-byte UTF-8 password gives 12 + 5 + 16 = 33 bytes, which Base64 turns
            // into 44 characters.
            byte[] out = new byte[nonce.length + encrypted.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(encrypted, 0, out, nonce.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("password encryption failed", e);
        }
    }

    /**
     * Plain text of a value made by encrypt(). A value that cannot be decrypted (made by another
     * app or with another key) gives "", so the user is asked for the password again.
     */
    public static String decrypt(Context context, String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            if (in.length <= NONCE_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are read back as the nonce. doFinal then checks the tag over the
            // rest, so a changed byte or a different key throws and lands in the catch.
            cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, in, 0, NONCE_LENGTH));
            byte[] plain = cipher.doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any exception on the Keystore path, at load, lookup or generation, switches to the key kept
     * in preferences.
     */
    private static synchronized SecretKey key(Context context) throws Exception {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded before it can be queried.
            keyStore.load(null);
            if (keyStore.containsAlias(KEY_ALIAS)) {
                return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
            }
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // With randomized encryption required, the Keystore rejects a nonce chosen by the
            // caller, and encrypt always passes its own.
            generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .setKeySize(256)
                    .build());
            return generator.generateKey();
        } catch (Exception keystoreMissing) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(PREF_KEY, null);
            byte[] raw;
            // The first fallback call creates 32 random bytes (AES-256) and stores them. Later
            // calls decode the same bytes, so values stay decryptable across restarts.
            if (stored == null) {
                raw = new byte[32];
                RANDOM.nextBytes(raw);
                // apply writes in the background; the key is returned at once from memory.
                prefs.edit().putString(PREF_KEY, Base64.encodeToString(raw, Base64.NO_WRAP)).apply();
            } else {
                raw = Base64.decode(stored, Base64.NO_WRAP);
            }
            return new SecretKeySpec(raw, "AES");
        }
    }
}
