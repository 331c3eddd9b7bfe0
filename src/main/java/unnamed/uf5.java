package unnamed;

/**
 * Two view tag ids for MultiActionRunnable's default kind: p gets the current time, q is
 * cleared; -1 means unused.
 */
public class uf5 {
    public final int p;
    public final int q;

    public uf5(int p, int q) {
        this.p = p;
        this.q = q;
    }
}
