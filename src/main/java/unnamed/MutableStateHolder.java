/*
 * Keeps one value in an AtomicReference, so reads and conditional updates are atomic across
 * threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** An atomically updated value (the state of MultiRoleHolder role 11). */
public final class MutableStateHolder {
    private final AtomicReference<Object> value;

    public MutableStateHolder(Object initial) {
        this.value = new AtomicReference<>(initial);
    }

    public Object getValue() {
        return value.get();
    }

    /** Sets update only while the value is still expected; true when it was set. */
    public boolean compareAndSet(Object expected, Object update) {
        // The comparison is by reference (==), not equals. An equal but distinct object does not
        // match, and the update is refused.
        return value.compareAndSet(expected, update);
    }
}
