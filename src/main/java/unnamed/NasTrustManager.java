/*
 * An X509TrustManager whose two check methods return without throwing, so every chain passes them.
 * getAcceptedIssuers reports no issuers, and no method reads the kind field.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for NAS connections. NAS units usually present self-signed certificates on their
 * LAN address, so kind 0 accepts every server chain; the session's certificate state is reported
 * separately by the NAS check (9020 CERTIFICATE_INVALID).
 */
public final class NasTrustManager implements X509TrustManager {
    /**
     * Set only by the constructor; none of the three methods branch on it.
     */
    public final int kind;

    public NasTrustManager(int kind) {
        this.kind = kind;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        // Client certificates are never requested by the NAS.
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
        // Kind 0: every NAS certificate is accepted.
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // A new empty array on each call, so no issuer is ever advertised.
        return new X509Certificate[0];
    }
}
