/*
 * Every service built here shares one OkHttpClient, so its connection pool and threads are reused
 * across services; the building itself is left to ServiceFactory.create.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * Builds a Retrofit service for the NAS at a base URL (the login's ipUrl) as ServiceFactory does,
 * on a client with OkHttp's default timeouts; responses are read as raw bodies or through Gson.
 */
public final class RetrofitProvider {
    /**
     * Created once when the class is first used and never replaced.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * No instances; only the static method is meant to be called.
     */
    private RetrofitProvider() {
    }

    /** Retrofit needs a base URL ending with a slash, so one is added when missing. */
    public static <T> T createRetrofit(Class<T> service, String baseUrl) {
        return ServiceFactory.create(service, baseUrl, client);
    }
}
