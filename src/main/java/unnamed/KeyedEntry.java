/*
 * Holds its key array by reference; keys[0] must exist for indexing.
 */
package unnamed;

/**
 * An entry indexed by its first key (DataHolder kind 9 keeps the first entry seen per key).
 */
public final class KeyedEntry {
    public final long[] keys;

    public KeyedEntry(long[] keys) {
        this.keys = keys;
    }
}
