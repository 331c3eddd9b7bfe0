/*
 * Single-method callback: onAttached takes no arguments and returns nothing.
 */
package unnamed;

/** Told when the watched object is attached. */
public interface AttachListener {
    void onAttached();
}
