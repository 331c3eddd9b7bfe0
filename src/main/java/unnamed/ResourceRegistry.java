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
        for (ViewModelEntry entry : (Collection<ViewModelEntry>) entries.values()) {
            entry.clear();
        }
        entries.clear();
    }
}
