/*
 * Forwards each emitted value to a channel's send; a suspended send returns COROUTINE_SUSPENDED
 * unchanged, otherwise emit returns Unit.a.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendFunctionAdapter implements ValueCollector {

    public final ValueSender target;

    public SuspendFunctionAdapter(ProducerChannel channel) {
        this.target = channel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object sendResult = this.target.send(value, continuation);
        return sendResult == CoroutineSingletons.COROUTINE_SUSPENDED ? sendResult : Unit.a;
    }
}
