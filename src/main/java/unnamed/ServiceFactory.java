/*
 * Every service made by the public create shares the single CLIENT, so connection pool and
 * timeouts are common to all NAS calls; the package-private overload lets a caller pass another
 * client.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit service for a NAS base URL (a trailing "/" is added when missing), on one
 * shared OkHttp client with 60 s timeouts.
 */
public final class ServiceFactory {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private ServiceFactory() {
    }

    public static <T> T create(Class<T> service, String baseUrl) {
        return create(service, baseUrl, CLIENT);
    }

    /**
     * Enqueued calls answer on the main thread, as Retrofit does by itself on a device (it cannot
     * tell a device from a plain JVM, such as the tests' host).
     */
    static <T> T create(Class<T> service, String baseUrl, OkHttpClient client) {
        // Retrofit rejects a base URL without a trailing "/"; e.g. "abc" becomes "abc/", while
        // "abc/" is kept as it is.
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // Each service gets a new main-looper Handler whose post method serves as the callback
        // executor.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
