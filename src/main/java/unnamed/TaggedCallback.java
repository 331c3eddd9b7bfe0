/*
 * Bridges an asynchronous Retrofit call into a CallFuture. The future completes with the response
 * body on success, or completes exceptionally on an HTTP error status or a transport failure.
 */
package unnamed;

import retrofit2.HttpException;

/**
 * Retrofit callback that completes a CallFuture. Kind 12: with the body of a successful response,
 * or exceptionally with HttpException / the failure.
 */
public final class TaggedCallback implements retrofit2.Callback {
    public final int kind;
    public final CallFuture future;

    public TaggedCallback(int kind, CallFuture future) {
        this.kind = kind;
        this.future = future;
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        // isSuccessful covers status codes 200 to 299; any other status becomes an HttpException
        // carrying the response.
        if (response.isSuccessful()) {
            future.complete(response.body());
        } else {
            future.completeExceptionally(new HttpException(response));
        }
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        future.completeExceptionally(t);
    }
}
