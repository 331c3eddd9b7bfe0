/*
 * Builds a one-item list. The item may be null, since it only goes into an array.
 */
package unnamed;

/** Makes {@link ImmutableItemList}s. */
public final class ImmutableLists {
    private ImmutableLists() {
    }

    public static ImmutableItemList of(Object item) {
        return new ImmutableItemList(new Object[] {item});
    }
}
