/*
 * One lookup hook: the caller casts the returned Object to the engine type it asked for, and
 * creation failures arrive as GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Creates a crypto engine (Cipher, Mac, ...) for an algorithm from the preferred security providers.
 */
public interface ProviderEngineSource {
    Object createEngine(String algorithm) throws GeneralSecurityException;
}
