/*
 * Implements MutableStateFlow by passing every call to an inner kotlinx MutableStateFlow. Values,
 * emission, subscription counts and collection therefore behave exactly like the library's state
 * flow.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A settable value flow: a kotlinx MutableStateFlow under the app's own type, so holders can hand
 * out a {@link ReadonlyValueFlow} view of it.
 */
public final class MutableValueFlow implements MutableStateFlow<Object> {
    public final MutableStateFlow<Object> state;

    public MutableValueFlow(Object initialValue) {
        // A state flow always holds a value, so getValue never waits.
        this.state = StateFlowKt.MutableStateFlow(initialValue);
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(Object value) {
        // Setting a value equal to the current one emits nothing, because a state flow conflates
        // equal values.
        state.setValue(value);
    }

    @Override
    public boolean compareAndSet(Object expect, Object update) {
        return state.compareAndSet(expect, update);
    }

    @Override
    public Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return state.emit(value, continuation);
    }

    @Override
    public boolean tryEmit(Object value) {
        // Never suspends and always returns true for a state flow, since the newest value simply
        // replaces the old one.
        return state.tryEmit(value);
    }

    @Override
    public StateFlow<Integer> getSubscriptionCount() {
        return state.getSubscriptionCount();
    }

    @Override
    public void resetReplayCache() {
        // State flows do not support this call; the library throws UnsupportedOperationException.
        state.resetReplayCache();
    }

    @Override
    public List<Object> getReplayCache() {
        // Holds exactly the current value, as a one-element list.
        return state.getReplayCache();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Never returns normally, because a state flow never completes; collection ends only by
        // cancellation.
        return state.collect(collector, continuation);
    }
}
