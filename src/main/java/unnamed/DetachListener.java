/*
 * One callback without arguments; the listener learns nothing about what was detached.
 */
package unnamed;

/** Told when the watched object is detached. */
public interface DetachListener {
    void onDetached();
}
