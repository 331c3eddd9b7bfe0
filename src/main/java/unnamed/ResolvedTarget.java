/*
 * Immutable holder of one database reference; it adds no behaviour, so schema steps call the
 * wrapped object directly.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The open database file a schema step works on: wraps Room 2.6's SupportSQLiteDatabase under the
 * name the open delegate uses for its connection.
 */
public final class ResolvedTarget {
    /** The wrapped database file. */
    public final SupportSQLiteDatabase db;

    public ResolvedTarget(SupportSQLiteDatabase db) {
        this.db = db;
    }
}
