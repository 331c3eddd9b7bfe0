/*
 * Forwards every StateFlow member to the wrapped flow, so value, replay cache and collection
 * always match the source; it keeps no state of its own.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/** Read-only view of a {@link MutableValueFlow}: collectors see its values, nobody can set them here. */
public final class ReadonlyValueFlow implements StateFlow<Object> {
    public final MutableValueFlow source;

    public ReadonlyValueFlow(MutableValueFlow source) {
        this.source = source;
    }

    @Override
    public Object getValue() {
        return source.getValue();
    }

    @Override
    public List<Object> getReplayCache() {
        return source.getReplayCache();
    }

    /**
     * Raw types let this Java class implement the suspending collect; the source's return value,
     * including the coroutine suspension marker, is passed back unchanged.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object collect(FlowCollector collector, Continuation continuation) {
        return source.collect(collector, continuation);
    }
}
