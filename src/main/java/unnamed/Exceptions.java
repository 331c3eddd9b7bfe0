/*
 * Guards Throwable.addSuppressed, which throws IllegalArgumentException when an exception is asked
 * to suppress itself.
 */
package unnamed;

/** Exception helpers. addSuppressed records suppressed on th, unless both are the same object. */
public final class Exceptions {
    private Exceptions() {
    }

    public static void addSuppressed(Throwable th, Throwable suppressed) {
        if (th != suppressed) {
            th.addSuppressed(suppressed);
        }
    }
}
