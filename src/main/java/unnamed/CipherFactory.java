/*
 * Creates Cipher objects through the standard JCA lookup.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Makes Cipher instances, from the given provider or (null) the default one.
 */
public final class CipherFactory {
    public Cipher getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider leaves the choice to Cipher.getInstance's own provider search; otherwise
        // only the given provider is asked, and the call throws if it lacks the transformation.
        if (provider == null) {
            return Cipher.getInstance(algorithm);
        }
        return Cipher.getInstance(algorithm, provider);
    }
}
