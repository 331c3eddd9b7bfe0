/*
 * Wraps a suspended caller's continuation; resuming it with Unit releases the caller, and
 * cancelling it makes the caller's suspension throw.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * A queued request whose caller is suspended until the request is served; TaggedHolder resumes or
 * cancels the continuation for every request it holds.
 */
public final class PendingRequest {
    public final CancellableContinuation<Unit> continuation;

    public PendingRequest(CancellableContinuation<Unit> continuation) {
        this.continuation = continuation;
    }
}
