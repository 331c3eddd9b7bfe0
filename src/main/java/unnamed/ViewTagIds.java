/*
 * An immutable pair of view tag ids, fixed at construction and read by MultiActionRunnable.
 */
package unnamed;

/**
 * Two view tag ids for MultiActionRunnable's default kind: p gets the current time, q is
 * cleared; -1 means unused.
 */
public class ViewTagIds {
    public final int p;
    public final int q;

    public ViewTagIds(int p, int q) {
        this.p = p;
        this.q = q;
    }
}
