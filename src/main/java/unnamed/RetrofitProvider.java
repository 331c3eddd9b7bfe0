package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit service for the NAS at a base URL (the login's ipUrl); responses are read as
 * raw bodies or through Gson.
 */
public final class RetrofitProvider {
    private static final OkHttpClient client = new OkHttpClient();

    private RetrofitProvider() {
    }

    /** Retrofit needs a base URL ending with a slash, so one is added when missing. */
    public static <T> T createRetrofit(Class<T> service, String baseUrl) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
