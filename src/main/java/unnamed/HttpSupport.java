/*
 * Supplies one stateless OkHttp interceptor that any number of clients can share.
 */
package unnamed;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp support for NAS session clients: the interceptor logs each request's method, path and
 * the HTTP status (or the failure) under the "NasHttp" tag. Query strings are not logged because
 * they carry the session id.
 */
public final class HttpSupport {
    private static final String TAG = "NasHttp";

    public static final Interceptor interceptor = chain -> {
        Request request = chain.request();
        // encodedPath leaves out the host and the query, so GET /a/b?sid=x is logged as "GET
        // /a/b".
        String target = request.method() + " " + request.url().encodedPath();
        try {
            Response response = chain.proceed(request);
            Log.d(TAG, target + " -> " + response.code());
            return response;
        } catch (java.io.IOException e) {
            Log.d(TAG, target + " failed: " + e.getMessage());
            throw e;
        }
    };

    private HttpSupport() {
    }
}
