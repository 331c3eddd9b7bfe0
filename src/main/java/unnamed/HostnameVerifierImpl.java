/*
 * Chooses by kind, fixed at construction, how a TLS host name is checked on each verify call.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier for NAS connections, which are made to bare IP addresses, DDNS names and the
 * 127.0.0.1 relay mapping that never match the NAS certificate. Kind 1 is the process-wide
 * HttpsURLConnection default (NetUtils), kind 4 the OkHttp session client (PiLoginState); both
 * accept the name, any other kind applies the platform's default check.
 */
public final class HostnameVerifierImpl implements HostnameVerifier {
    public final int kind;

    public HostnameVerifierImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        switch (kind) {
            case 1:
            case 4:
                return true;
            default:
                // The process default is fetched on every call, not cached, so a later
                // setDefaultHostnameVerifier changes what these kinds answer.
                return javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
