/*
 * Builds joined lists without changing either input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Collection helpers. plus: a new list with the elements of first followed by those of second. */
public final class CollectionOps {
    private CollectionOps() {
    }

    /**
     * Copies first, then appends second in iteration order; duplicates stay, e.g. [1,2] plus [2]
     * gives [1,2,2].
     */
    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        ArrayList<T> result = new ArrayList<>(first);
        for (T element : second) {
            result.add(element);
        }
        return result;
    }
}
