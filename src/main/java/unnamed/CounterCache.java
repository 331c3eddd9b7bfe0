/*
 * Carries no state beyond kind, which is fixed at construction; the lock is the object's own
 * monitor.
 */
package unnamed;

/**
 * A shared object used as a lock; kind tells which store it guards.
 */
public final class CounterCache {
    public final int kind;

    public CounterCache(int kind) {
        this.kind = kind;
    }
}
