/*
 * All database access goes through getDatabase, which opens the helper's writable database.
 * runInTransaction and tryWithCursor give callers a transaction and a cursor whose cleanup happens
 * even on an exception. recordLogEventDropped keeps a counter for each source and reason. clock
 * and config hold the time source and the clean-up age.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of events waiting for upload (tables events, transport_contexts,
 * log_event_dropped, global_log_event_state).
 */
public class EventStore implements ClientMetricsLoader, EventCleaner {

    /** Current time in milliseconds. */
    public interface Clock {
        long getTime();
    }

    /** Store settings. */
    public static final class Config {
        /**
         * The age in milliseconds past which stored events count as old for clean-up.
         */
        public final long cleanUpAgeMs;

        public Config(long cleanUpAgeMs) {
            this.cleanUpAgeMs = cleanUpAgeMs;
        }
    }

    public final SQLiteOpenHelper helper;
    public final Clock clock;
    public final Config config;

    public EventStore(SQLiteOpenHelper helper, Clock clock, Config config) {
        this.helper = helper;
        this.clock = clock;
        this.config = config;
    }

    /**
     * getWritableDatabase may create or upgrade the database on first use, so this call can be
     * slow, and it throws if the database cannot be opened.
     */
    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** Runs the handler on the cursor and always closes the cursor. */
    public static Object tryWithCursor(Cursor cursor, CursorHandler handler) {
        // The cursor is closed as soon as apply returns or throws, so the handler must not keep it
        // or return anything that reads from it later.
        try {
            return handler.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs the function in one transaction and returns its result. */
    public Object runInTransaction(IndexedFunction function) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            // The transaction is committed only when apply returns normally. An exception skips
            // setTransactionSuccessful, so endTransaction rolls back every change made inside it.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Adds count to the dropped-event counter of (transportName, reason). */
    public void recordLogEventDropped(long count, DropReason reason, String transportName) {
        SQLiteDatabase database = getDatabase();
        Object[] key = {transportName, reason.code};
        // The insert only makes sure a row exists, starting at 0, and the UPDATE always adds count
        // to it. With one stored row, drops of 3 and then 2 leave events_dropped_count at 5.
        database.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)", key);
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                new Object[]{count, transportName, reason.code});
    }
}
