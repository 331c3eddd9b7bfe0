/*
 * Callback a child helper calls to remove the child view at an index.
 */
package unnamed;

/**
 * Child removal hook of a RecyclerView's child helper.
 */
public interface ChildViewCallback {
    void removeChildAt(int index);
}
