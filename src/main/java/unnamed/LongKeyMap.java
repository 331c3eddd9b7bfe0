/*
 * Wraps a HashMap keyed by boxed long ids. get returns null for an unknown id, put replaces an
 * existing value, and remove on a missing id does nothing.
 */
package unnamed;

import java.util.HashMap;

/**
 * Map from pointer id (long) to per-pointer state, used by DataHolder kind 27 to carry pointer
 * positions from one input batch to the next.
 */
public final class LongKeyMap {
    private final HashMap<Long, Object> entries;

    /** Default capacity; the argument is unused. */
    public LongKeyMap(Object unused) {
        this.entries = new HashMap<>();
    }

    public LongKeyMap(int capacity) {
        // Math.max keeps the initial capacity at least 1, so a negative value never reaches
        // HashMap, which would reject it.
        this.entries = new HashMap<>(Math.max(capacity, 1));
    }

    public Object get(long key) {
        return entries.get(key);
    }

    public void put(long key, Object value) {
        entries.put(key, value);
    }

    public void remove(long key) {
        entries.remove(key);
    }

    public int size() {
        return entries.size();
    }
}
