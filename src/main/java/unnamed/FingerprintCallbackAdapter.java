/*
 * Registered with the platform FingerprintManager on behalf of a compat callback. Errors, help
 * messages and failures are forwarded unchanged. Only success needs conversion, because the
 * platform API and the compat library each define their own CryptoObject and AuthenticationResult
 * types.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Passes the platform fingerprint callbacks of DataHolder.authenticate on to the compat callback,
 * turning the platform crypto object of a success back into the compat one.
 */
public final class FingerprintCallbackAdapter extends FingerprintManager.AuthenticationCallback {
    public final FingerprintManagerCompat.AuthenticationCallback callback;

    public FingerprintCallbackAdapter(FingerprintManagerCompat.AuthenticationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        callback.onAuthenticationError(errMsgId, errString);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        callback.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        FingerprintManager.CryptoObject platform = result.getCryptoObject();
        // A success without a crypto object, or with one that holds none of the three, is still
        // reported, with a null crypto object in the compat result.
        FingerprintManagerCompat.CryptoObject crypto = null;
        // Only one of cipher, signature and mac is set on a crypto object.
        if (platform != null) {
            // The checks run cipher, then signature, then mac, and the first non-null one is
            // wrapped.
            if (platform.getCipher() != null) {
                crypto = new FingerprintManagerCompat.CryptoObject(platform.getCipher());
            } else if (platform.getSignature() != null) {
                crypto = new FingerprintManagerCompat.CryptoObject(platform.getSignature());
            } else if (platform.getMac() != null) {
                crypto = new FingerprintManagerCompat.CryptoObject(platform.getMac());
            }
        }
        // A new compat result is always built, so the compat callback never sees the platform
        // result object.
        callback.onAuthenticationSucceeded(new FingerprintManagerCompat.AuthenticationResult(crypto));
    }

    @Override
    public void onAuthenticationFailed() {
        callback.onAuthenticationFailed();
    }
}
