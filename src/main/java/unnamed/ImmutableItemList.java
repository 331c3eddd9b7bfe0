/*
 * Wraps a copy of an array behind a bounds-checked get.
 */
package unnamed;

/** A fixed list of items. */
public final class ImmutableItemList {
    public static final ImmutableItemList EMPTY = new ImmutableItemList(new Object[0]);
    public final int count;
    private final Object[] items;

    public ImmutableItemList(Object[] items) {
        // clone() copies the array, so later writes to the caller's array do not show here. The
        // items themselves are shared, and a null array throws NullPointerException.
        this.items = items.clone();
        this.count = items.length;
    }

    public Object get(int index) {
        // Checks both ends itself, so a negative index also reports the index and size.
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + count);
        }
        return items[index];
    }
}
