/*
 * Holds at most one pending callback and gives it up on first use, so later calls become no-ops.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * One-shot reference to a callback: {@link #call} hands the argument to the target once and then
 * forgets it, so a dialog that is confirmed twice submits only once. kind tags the user (8: the
 * two-step verification dialog of the login screen).
 */
public final class SafeCall {
    public final int kind;
    public Object target;

    public SafeCall(int kind) {
        this.kind = kind;
    }

    /** Runs the target with arg and clears it; does nothing when already used. */
    @SuppressWarnings("unchecked")
    public Object call(Object arg) {
        // The target is cleared before it is invoked, so a second call made from inside the
        // callback already finds null and returns null.
        Object t = target;
        target = null;
        // A target that is not a Function1 is dropped as well, and null is returned.
        if (t instanceof Function1) {
            return ((Function1<Object, Object>) t).invoke(arg);
        }
        return null;
    }
}
