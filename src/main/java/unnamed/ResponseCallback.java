package unnamed;

/**
 * Callback of an asynchronous Retrofit call (same shape as retrofit2.Callback): a response
 * arrived, or the call failed.
 */
public interface ResponseCallback extends retrofit2.Callback {
    void onResponse(retrofit2.Call call, retrofit2.Response response);

    void onFailure(retrofit2.Call call, Throwable error);
}
