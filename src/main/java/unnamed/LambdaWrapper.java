/*
 * Calls the wrapped function on every invoke and caches nothing; kind only tags the instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Initializer of a lazy value that calls the wrapped Function0 (kinds 23 and 24: the view-model
 * owner of PlaybackCalendarFragment's two view models).
 */
public final class LambdaWrapper implements Function0<Object> {
    public final int kind;
    private final Function0<?> wrapped;

    public LambdaWrapper(int kind, Function0<?> wrapped) {
        this.kind = kind;
        this.wrapped = wrapped;
    }

    @Override
    public Object invoke() {
        // Returns whatever the wrapped function returns, null included, and lets its exceptions
        // through.
        return wrapped.invoke();
    }
}
