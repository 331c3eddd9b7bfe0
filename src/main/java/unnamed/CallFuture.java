/*
 * The future completes only through CompletableFuture's own methods; this class only links
 * cancellation to the call.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * Future of a Retrofit call; cancelling the future cancels the call.
 */
public final class CallFuture extends CompletableFuture<Object> {
    public final retrofit2.Call call;

    public CallFuture(retrofit2.Call call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The call is cancelled while the future is still pending, and whenever interruption is
        // requested, even after completion.
        if (mayInterruptIfRunning || !isDone()) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
