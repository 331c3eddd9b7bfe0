package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of NotificationRepository.query: keeps the resumed result and re-enters query.
 */
public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final NotificationRepository owner;

    public SuspendContinuation(NotificationRepository notificationRepository, Continuation continuation) {
        super(continuation);
        this.owner = notificationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend call
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.query(null, null, null, this);
    }
}
