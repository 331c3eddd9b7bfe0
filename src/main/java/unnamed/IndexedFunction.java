/*
 * Runs one raw SQL join on the given database and returns a new list of TransportInfo. The list is
 * empty when no event refers to any transport context.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * A query run on the event store's database, selected by kind. Kind 16: the transport contexts
 * that have events waiting, as a list of TransportInfo.
 */
public final class IndexedFunction {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    public Object apply(SQLiteDatabase database) {
        ArrayList<TransportInfo> contexts = new ArrayList<>();
        // The join keeps only contexts that have at least one event. distinct collapses a context
        // with many events into one row.
        Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                new String[0]);
        try {
            while (cursor.moveToNext()) {
                // Columns are read by position: 1 is backend_name, 2 is priority and 3 is extras.
                // A NULL extras becomes null instead of being read as a blob.
                contexts.add(new TransportInfo(cursor.getString(1), cursor.getInt(2), cursor.isNull(3) ? null : cursor.getBlob(3)));
            }
        } finally {
            cursor.close();
        }
        return contexts;
    }
}
