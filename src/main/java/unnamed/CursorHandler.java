/*
 * apply reads from the cursor's current position to the end and adds the rows to the caller's map
 * on top of whatever it already holds. It then hands the map's entries to holder.items when that
 * is a List, and wraps the same map in ClientMetrics. The cursor is not closed here.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the rows of a cursor for the event store. Kind 5: rows of (log_source, reason,
 * events_dropped_count) are grouped per log source into map (each entry {reason, count}), then
 * returned as ClientMetrics with the holder's window and label.
 */
public final class CursorHandler {
    public final EventStore store;
    public final Map map;
    public final DataHolder holder;
    public final int kind;

    public CursorHandler(EventStore store, Map map, DataHolder holder, int kind) {
        this.store = store;
        this.map = map;
        this.holder = holder;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            // The reason is read as an int and widened into the long array beside the count; for
            // example, reason 3 and count 12 give {3, 12}.
            long[] entry = {cursor.getInt(1), cursor.getLong(2)};
            List<long[]> list = (List<long[]>) map.get(logSource);
            // Later rows of the same source append to its list, so a repeated reason stays as two
            // entries, not a sum.
            if (list == null) {
                list = new ArrayList<>();
                map.put(logSource, list);
            }
            list.add(entry);
        }
        if (holder.items instanceof List) {
            ((List) holder.items).addAll(map.entrySet());
        }
        return new ClientMetrics(holder.start, holder.end, map, holder.label);
    }
}
