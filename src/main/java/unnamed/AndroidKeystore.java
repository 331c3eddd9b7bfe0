/*
 * Creates, finds and checks AES keys held in the Android Keystore, always addressing them through
 * KeyAliases.toKeystoreAlias. createKeyIfAbsent opens its own keystore view and, under the
 * class-wide LOCK, generates the key only when the alias is missing, reporting whether it did.
 * getVerifiedCipher wraps a stored key in KeystoreAesGcm and proves it with a round trip before
 * returning it. containsAlias makes a second attempt on a reloaded keystore when the first lookup
 * throws NullPointerException.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

public final class AndroidKeystore {

    /**
     * Static, so the check-then-generate step in createKeyIfAbsent cannot interleave between
     * callers even though each call builds a new instance.
     */
    public static final Object LOCK = new Object();
    public KeyStore keystore;

    /**
     * Every checked failure comes out as IllegalStateException, so the declared checked exceptions
     * are never thrown from here.
     */
    public AndroidKeystore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        try {
            KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
            instance.load(null);
            this.keystore = instance;
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean createKeyIfAbsent(String alias) throws GeneralSecurityException {
        try {
            AndroidKeystore store = new AndroidKeystore();
            synchronized (LOCK) {
                if (!store.containsAlias(alias)) {
                    generateKey(alias);
                    return true;
                }
                return false;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void generateKey(String alias) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        String keyId = KeyAliases.toKeystoreAlias(alias);
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 combines encrypt and decrypt; the key is 256-bit AES restricted to GCM block
        // mode with no padding.
        keyGenerator.init(new KeyGenParameterSpec.Builder(keyId, 3).setKeySize(256).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build());
        keyGenerator.generateKey();
    }

    public final synchronized KeystoreAesGcm getVerifiedCipher(String alias) {
        try {
            KeystoreAesGcm verifiedKey = new KeystoreAesGcm(KeyAliases.toKeystoreAlias(alias), this.keystore);
            // Ten random bytes with empty associated data must decrypt back to themselves; a
            // mismatch or any crypto error fails the call instead of returning the cipher.
            byte[] message = RandomBytes.generate(10);
            byte[] emptyAad = new byte[0];
            if (!Arrays.equals(message, verifiedKey.decrypt(verifiedKey.encrypt(message, emptyAad), emptyAad))) {
                throw new KeyStoreException("cannot use Android Keystore: encryption/decryption of non-empty message and empty aad returns an incorrect result");
            }
            return verifiedKey;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final synchronized boolean containsAlias(String alias) throws GeneralSecurityException {
        String keystoreAlias = KeyAliases.toKeystoreAlias(alias);
        try {
            return this.keystore.containsAlias(keystoreAlias);
        } catch (NullPointerException e) {
            Log.w("ce", "Keystore is temporarily unavailable, wait, reinitialize Keystore and try again.");
            try {
                // Waits 0 to 39 ms (Math.random() * 40, truncated) before reloading; an interrupt
                // only cuts the wait short and the reload still happens.
                int random = (int) (Math.random() * 40.0d);
                try {
                    Thread.sleep(random);
                } catch (InterruptedException e2) {
                }
                KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                this.keystore = instance;
                instance.load(null);
            } catch (IOException e3) {
                throw new GeneralSecurityException(e3);
            }
        }
        // Second and final lookup; a NullPointerException here is not caught.
        return this.keystore.containsAlias(keystoreAlias);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
