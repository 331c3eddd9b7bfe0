/*
 * Room instantiates this subclass for ReceiverDatabase. The DAO is built on the first call to
 * receiverDao, and the same one is returned afterwards.
 */
package com.velveza.libraryasustorfcm.database;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.DatabaseOpenDelegate;

/**
 * Implementation of ReceiverDatabase: opens the file with the schema and identity hashes written in
 * DatabaseOpenDelegate (variant 2) and creates the DAO once.
 */
public final class ReceiverDatabase_Impl extends ReceiverDatabase {
    /**
     * Kotlin's lazy uses synchronized initialization by default, so concurrent first calls still
     * share one DAO.
     */
    private final Lazy<ReceiverDao> receiverDao = LazyKt.lazy(() -> new ReceiverDao_Impl(this));

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return new DatabaseOpenDelegate(this).createOpenHelper(config);
    }

    @Override
    protected String[] tableNames() {
        // These are the table names Room tracks for invalidation. They must match the entity's
        // tableName.
        return new String[] {"table_receiver"};
    }

    @Override
    public ReceiverDao receiverDao() {
        return receiverDao.getValue();
    }
}
