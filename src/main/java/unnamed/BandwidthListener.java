/*
 * Pairs a registered listener object with a released flag that starts false.
 */
package unnamed;

/** A listener registered with a bandwidth meter; released once removed. */
public final class BandwidthListener {
    public final Object listener;
    public boolean released;

    public BandwidthListener(Object listener) {
        this.listener = listener;
    }
}
