/*
 * Each call builds a new TLS SSLContext, initialised with the given trust manager, and returns its
 * socket factory.
 */
package unnamed;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Builds TLS socket factories around a given trust manager, for OkHttp clients and for the
 * process-wide HttpsURLConnection default.
 */
public final class SslFactories {
    private SslFactories() {
    }

    /** A TLS socket factory whose server checks are done by trustManager. */
    public static SSLSocketFactory create(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; SecureRandom supplies the
            // randomness for handshakes.
            context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            // Checked setup errors become an unchecked IllegalStateException, so callers need no
            // try block.
            throw new IllegalStateException("TLS is not available", e);
        }
    }

    /** Same as create; the name used by NetUtils. */
    public static SSLSocketFactory createSocketFactory(X509TrustManager trustManager) {
        return create(trustManager);
    }
}
