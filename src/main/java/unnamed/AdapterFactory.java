/*
 * Builds an adapter on demand through Kotlin's Function0 interface, with the kind choosing which
 * adapter.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer that builds an adapter; kind 6 builds the RecordAdapter of the event-log
 * search screen.
 */
public final class AdapterFactory implements Function0<Object> {
    public final int kind;

    public AdapterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Each call returns a new RecordAdapter. Any kind other than 6 throws
        // IllegalStateException naming the kind, so an unknown kind fails when first used rather
        // than when constructed.
        switch (kind) {
            case 6:
                return new RecordAdapter();
            default:
                throw new IllegalStateException("AdapterFactory kind " + kind);
        }
    }
}
