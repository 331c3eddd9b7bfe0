package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds listeners as weak references, grouped by an integer id.
 */
public final class WeakListenerRegistry {

    public HashMap listeners = new HashMap();

    public final void addListener(int id, RegistryListener listener) {
        HashMap listeners = this.listeners;
        // Create a hash set associated to the id, then add the listener object
        HashSet set = (HashSet) listeners.get(id);
        if (set == null) {
            set = new HashSet<>();
            listeners.put(id, set);
        }
        // The listener is held only weakly. A new WeakReference is added on each call, so adding
        // the same listener twice keeps two entries.
        set.add(new WeakReference<>(listener));
    }
}
