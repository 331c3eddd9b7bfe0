/*
 * Shared Room base for the app's databases. The open delegate calls onConnectionOpened once the
 * file is open, and Room's change tracking then covers the tables each subclass lists.
 * clearAllTables empties those same tables.
 */
package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database whose file is opened through a DatabaseOpenDelegate. onConnectionOpened does what
 * Room 2.6 expects of a database once its file is open: keep the file, start change tracking and
 * run the builder's open callbacks. The change tracking and clearAllTables that Room generates for
 * each database are kept here once, over the tables each _Impl names in tableNames().
 */
public abstract class BaseDatabase extends RoomDatabase {

    /** Called by the open delegate when the file is open. */
    public void onConnectionOpened(ResolvedTarget connection) {
        SupportSQLiteDatabase db = connection.db;
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (RoomDatabase.Callback callback : mCallbacks) {
                callback.onOpen(db);
            }
        }
    }

    /** The entity tables of this database (no shadow tables or views), in the order they are cleared. */
    protected abstract String[] tableNames();

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps mean every name from tableNames() is tracked as a plain
        // table.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), tableNames());
    }

    /** Empties every table in one transaction, then checkpoints the log and compacts the file. */
    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // Table names are the fixed identifiers from tableNames(); identifiers cannot be bound.
            for (String table : tableNames()) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs in finally, so the checkpoint and the VACUUM are attempted even when a DELETE
            // fails and the transaction rolls back.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the step is skipped while an outer
            // transaction is still open, as when clearAllTables is called from within one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
