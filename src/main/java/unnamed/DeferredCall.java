/*
 * Implementers write only call. The default invoke adds no caching, so every invoke runs call
 * again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A deferred computation: call() produces the value. It is also a Kotlin Function0 (invoke() is
 * call()), so it can be handed to lazy { } and other Function0 parameters.
 */
public interface DeferredCall extends Function0<Object> {
    Object call();

    @Override
    default Object invoke() {
        return call();
    }
}
