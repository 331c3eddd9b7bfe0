/*
 * Mutable and unsynchronized: db is null until something stores it, and it can be replaced at any
 * time.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Keeps the database handed over when it was opened (ActionDispatcher kind 21 stores it).
 */
public final class DatabaseHolder {
    public SupportSQLiteDatabase db;
}
