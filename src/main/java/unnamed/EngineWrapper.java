/*
 * Returns the engine typed as Object; a failed lookup surfaces as GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Picks the security provider to get a crypto engine (Cipher, Mac, ...) for an algorithm from.
 */
public interface EngineWrapper {
    Object getProviderCipher(String algorithm) throws GeneralSecurityException;
}
