package unnamed;

/**
 * Callback of an asynchronous NAS call: a response arrived, or the call failed.
 */
public interface ResponseCallback {
    void onResponse(ApiCall call, ApiResponse response);

    void onFailure(ApiCall call, Throwable error);
}
