/*
 * Plain holder for one selected position.
 */
package unnamed;

/**
 * Remembers which position of a scrolling list is selected.
 */
public final class ScrollHelper {
    public final int kind;
    /**
     * Stays -1 until select is first called.
     */
    public int selected = -1;

    public ScrollHelper(int kind) {
        this.kind = kind;
    }

    public void select(int pos) {
        this.selected = pos;
    }
}
