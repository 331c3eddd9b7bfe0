/*
 * Wraps a continuation so that it reports a different context while passing every resumeWith
 * result unchanged to the delegate.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationDelegate implements Continuation, Copyable {
    public final Continuation delegate;
    public final ExpressionBuilder context;

    public ContinuationDelegate(ExpressionBuilder context, Continuation delegate) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final Copyable copy() {
        // Returns the delegate itself when it is Copyable, else null; no new object is created.
        return this.delegate instanceof Copyable ? (Copyable)this.delegate : null;
    }

    @Override
    public final ExpressionBuilder getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
