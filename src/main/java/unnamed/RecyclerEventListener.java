/*
 * Callback contract for list item events; the default onDispose closes the current item when it is
 * a Closeable2 and otherwise does nothing, including for null.
 */
package unnamed;

public interface RecyclerEventListener {
    void onItemAdded(int position, Object item);

    void onItemChanged(int position, Object item);

    void onItemSelected(Object item);

    void onSizeChanged(int width, int height);

    void onRangeSet(int start, int end, int value);

    void onClear();

    Object getItem();

    default void onDispose() {
        Object item = getItem();
        Closeable2 closeable = null;
        if (item instanceof Closeable2) {
            closeable = (Closeable2) item;
        }
        if (closeable != null) {
            closeable.close();
        }
    }
}
