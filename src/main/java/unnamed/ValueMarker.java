/*
 * Immutable object whose only state is one integer marker fixed at construction.
 */
package unnamed;

/**
 * A constant marker object told apart by its number; TaggedHolder.zeroValue is marker 1.
 */
public final class ValueMarker {
    public final int marker;

    public ValueMarker(int marker) {
        this.marker = marker;
    }
}
