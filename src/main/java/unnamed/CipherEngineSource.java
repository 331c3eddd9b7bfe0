/*
 * Lets callers get an engine by algorithm name; an unknown algorithm or padding fails with the
 * standard JCA exceptions.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * Hands out an engine object (such as a Cipher) for an algorithm name.
 */
public interface CipherEngineSource {
    Object getInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
