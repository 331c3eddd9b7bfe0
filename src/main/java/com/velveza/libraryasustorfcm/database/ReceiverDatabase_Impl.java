package com.velveza.libraryasustorfcm.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import unnamed.DatabaseOpenDelegate;

/**
 * Implementation of ReceiverDatabase: opens the file with the schema and identity hashes written in
 * DatabaseOpenDelegate (variant 2) and creates the DAO once.
 */
public final class ReceiverDatabase_Impl extends ReceiverDatabase {
    private volatile ReceiverDao receiverDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return new DatabaseOpenDelegate(this).createOpenHelper(config);
    }


    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "table_receiver");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `table_receiver`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ReceiverDao receiverDao() {
        if (receiverDao == null) {
            synchronized (this) {
                if (receiverDao == null) receiverDao = new ReceiverDao_Impl(this);
            }
        }
        return receiverDao;
    }
}
