/*
 * Builds an IllegalStateException naming the index, the list size and the element itself. The
 * exception is returned, not thrown, and an out-of-range index fails inside list.get instead.
 */
package unnamed;

import java.util.List;

/**
 * Errors about list elements.
 */
public final class ListErrors {
    private ListErrors() {
    }

    /** The element at index of list could not be handled. */
    public static RuntimeException elementError(int index, List list) {
        return new IllegalStateException("Cannot handle element " + index + " of " + list.size() + ": " + list.get(index));
    }
}
