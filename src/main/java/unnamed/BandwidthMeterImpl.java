/*
 * addEventListener wraps each listener in a BandwidthListener and appends it to the dispatcher's
 * copy-on-write list, so the list can be iterated while listeners are being added.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The player's bandwidth meter: keeps the listeners registered with it. */
public final class BandwidthMeterImpl implements BandwidthMeterApi {
    /** The listeners of the meter. */
    public static final class EventDispatcher {
        public final CopyOnWriteArrayList<BandwidthListener> listeners = new CopyOnWriteArrayList<>();
    }

    public final EventDispatcher eventDispatcher = new EventDispatcher();

    @Override
    public void addEventListener(Object listener) {
        // Nothing filters duplicates: adding one listener twice stores two wrappers.
        eventDispatcher.listeners.add(new BandwidthListener(listener));
    }
}
