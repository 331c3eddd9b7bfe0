/*
 * Builds the address of a NAS from a saved login, posts the login form there with OkHttp and turns
 * the JSON reply into a SessionInfo or a LoginException with a numeric code. loginBlocking does
 * all the work. login wraps it for coroutine callers and returns a failure as a value instead of
 * throwing it. A fresh HTTP client is built for each request from the current trustAllCertificates
 * flag.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import kotlin.coroutines.Continuation;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the login request to the NAS: POST &lt;ipUrl&gt;portal/apis/login.cgi with act=login,
 * account, password, passport and the two-step code. The reply is JSON: "success" true with
 * "sid", "passport", "host_id", "server_name", "nas_app"; otherwise "error_code".
 * login(info, session, continuation) is the suspend form used by coroutines; it does its work on
 * the calling thread and returns the SessionInfo without suspending.
 */
public final class LoginAsync {
    /**
     * Appended to the ipUrl, which always ends in "/" whenever it is not empty.
     */
    public static final String LOGIN_PATH = "portal/apis/login.cgi";

    public final LoginRequest request;
    /** When true, an HTTPS certificate the device does not trust is accepted (user confirmed it). */
    public boolean trustAllCertificates;

    public LoginAsync(LoginRequest request) {
        this.request = request;
    }

    /** "http(s)://host:port/" for a login; the host may already carry a scheme or a port. */
    public static String formatIpUrl(NasLoginInfoEntity info) {
        // Empty when there is no host, which loginBlocking turns into error 9211.
        if (info == null || info.getHost() == null || info.getHost().isEmpty()) return "";
        String host = info.getHost().trim();
        // A host that already has a scheme is used as given; useHttps and the port are ignored
        // then.
        if (host.startsWith("http://") || host.startsWith("https://")) {
            return host.endsWith("/") ? host : host + "/";
        }
        String port = info.getPort();
        String scheme = info.isUseHttps() ? "https://" : "http://";
        boolean hasPort = host.lastIndexOf(':') > host.lastIndexOf(']');
        // A bare IPv6 host with more than one colon is bracketed. For example "fe80::1" becomes
        // "[fe80::1]", and the port is then appended because the address starts with "[".
        String address = host.contains(":") && !host.startsWith("[") && host.indexOf(':') != host.lastIndexOf(':') ? "[" + host + "]" : host;
        if (!hasPort || address.startsWith("[")) {
            if (port != null && !port.isEmpty()) address = address + ":" + port;
        }
        return scheme + address + "/";
    }

    /** Suspend form: info and session come from the caller, or from the continuation on resume. */
    public Object login(NasLoginInfoEntity info, SessionInfo session, Continuation continuation) {
        LoginContinuation state;
        // If the continuation is this method's own state object and the top bit of labelState is
        // set, this is a resumption. The bit is cleared and the saved info is used instead of the
        // argument. Otherwise a new state object wraps the caller's continuation.
        if (continuation instanceof LoginContinuation && (((LoginContinuation) continuation).labelState & Integer.MIN_VALUE) != 0) {
            state = (LoginContinuation) continuation;
            state.labelState -= Integer.MIN_VALUE;
            info = state.loginInfo;
        } else {
            state = new LoginContinuation(this, continuation);
            state.loginInfo = info;
        }
        try {
            // Runs the blocking request on the calling thread. The method therefore never returns
            // a suspension marker, only the result.
            SessionInfo result = loginBlocking(info);
            state.session = result;
            return result;
        } catch (LoginException e) {
            state.payload = e;
            // Failure is returned, not thrown. Callers must check whether the result is a
            // SessionInfo or a LoginException.
            return e;
        }
    }

    /** Runs the login request; throws LoginException with the error code on failure. */
    public SessionInfo loginBlocking(NasLoginInfoEntity info) throws LoginException {
        String ipUrl = formatIpUrl(info);
        // This check also covers a null info, so the info getters below never run on null.
        if (ipUrl.isEmpty()) {
            throw new LoginException(9211, "Invalid address");
        }
        FormBody.Builder form = new FormBody.Builder()
                .add("act", "login")
                .add("account", info.getAccount() == null ? "" : info.getAccount())
                .add("password", info.getPassword() == null ? "" : info.getPassword());
        // A passport in the request wins over the one saved with the entity. The form field is
        // left out when both are empty; the two-step code below follows the same rule.
        String passport = request.passport != null && !request.passport.isEmpty() ? request.passport : info.getPassport();
        if (passport != null && !passport.isEmpty()) form.add("passport", passport);
        String code = request.verifyCode != null && !request.verifyCode.isEmpty() ? request.verifyCode : info.getVerifyCode();
        if (code != null && !code.isEmpty()) form.add("two_step_auth_code", code);
        Request httpRequest = new Request.Builder().url(ipUrl + LOGIN_PATH).post(form.build()).build();
        // try-with-resources closes the response on every path, including the throws inside.
        try (Response response = client().newCall(httpRequest).execute()) {
            // The 502 status is checked before the body, so a gateway error page is never parsed
            // as JSON.
            if (response.code() == 502) throw new LoginException(9018, "Bad gateway");
            ResponseBody body = response.body();
            if (body == null) throw new LoginException(9001, "Empty response");
            JSONObject json = new JSONObject(body.string());
            // A missing or false "success" fails with the NAS's error_code, or 9001 when the reply
            // has none.
            if (!json.optBoolean("success", false)) {
                throw new LoginException(json.optInt("error_code", 9001), json.optString("error_msg"));
            }
            SessionInfo session = new SessionInfo();
            session.ipUrl = ipUrl;
            session.sid = json.optString("sid", "");
            session.passport = json.optString("passport", "");
            session.hostId = json.optString("host_id", "");
            session.serverName = json.optString("server_name", "");
            // nas_app defaults to "nvr". The other session fields default to empty strings.
            session.nasAppPackage = json.optString("nas_app", "nvr");
            return session;
        } catch (SSLException e) {
            throw new LoginException(9224, e.getMessage());
        } catch (JSONException e) {
            throw new LoginException(9001, e.getMessage());
        } catch (IOException e) {
            throw new LoginException(9000, e.getMessage());
        }
    }

    private OkHttpClient client() {
        // A new client per request: 15 s to connect and 30 s per read. A change to
        // trustAllCertificates applies from the next login on.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // The default certificate and hostname checks are replaced only while the flag is set. If
        // the TLS context cannot be set up, the exception is dropped and the client keeps the
        // default checks.
        if (trustAllCertificates) {
            try {
                X509TrustManager trustAll = new X509TrustManager() {
                    @Override public void checkClientTrusted(X509Certificate[] chain, String authType) { }
                    @Override public void checkServerTrusted(X509Certificate[] chain, String authType) { }
                    @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
                };
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{trustAll}, new SecureRandom());
                SSLSocketFactory factory = context.getSocketFactory();
                builder.sslSocketFactory(factory, trustAll).hostnameVerifier((h, s) -> true);
            } catch (Exception ignored) {
            }
        }
        return builder.build();
    }
}
