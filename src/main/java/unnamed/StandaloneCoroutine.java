/*
 * A subclass of y built from an aj0 context and an active flag; its K passes the throwable to tc.L
 * along with q.
 */
package unnamed;

public class StandaloneCoroutine extends y {
    public StandaloneCoroutine(aj0 context, boolean active) {
        super(context, active);
    }

    @Override
    public final boolean K(Throwable throwable) {
        // Always reports the error to tc.L and returns true.
        tc.L(q, throwable);
        return true;
    }
}
