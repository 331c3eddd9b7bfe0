/*
 * Holds one OkHttpClient, created on the first defaultClient.getValue() rather than at class load.
 * Kotlin's default lazy mode is synchronized, so concurrent first reads still build only one
 * client.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;

/**
 * Shared OkHttp client. Session clients are derived from it with newBuilder(), so they share its
 * connection pool and dispatcher.
 */
public final class HttpClients {
    public static final Lazy<OkHttpClient> defaultClient = LazyKt.lazy(OkHttpClient::new);

    private HttpClients() {
    }
}
