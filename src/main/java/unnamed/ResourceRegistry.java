package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ResourceRegistry {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    /**
     * Every entry is cleared before the map drops it. An empty map just ends up empty.
     */
    public final void clearAll() {
        LinkedHashMap entries = this.entries;
        // ViewModel.clear() is reached through a ViewModelStore, which clears each one it holds.
        androidx.lifecycle.ViewModelStore store = new androidx.lifecycle.ViewModelStore();
        for (Object key : entries.keySet()) {
            store.put(String.valueOf(key), (androidx.lifecycle.ViewModel) entries.get(key));
        }
        store.clear();
        entries.clear();
    }
}
