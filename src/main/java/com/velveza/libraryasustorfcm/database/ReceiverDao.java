/*
 * The DAO is abstract so the implementation supplies each query. Rows are keyed by the pair of
 * hostId and account, and every lookup, update and delete takes both.
 */
package com.velveza.libraryasustorfcm.database;

import androidx.room.RoomDatabase;

import java.util.List;

/**
 * Access to table_receiver. __db is the database the DAO works on.
 */
public abstract class ReceiverDao {
    public final RoomDatabase __db;

    protected ReceiverDao(RoomDatabase db) {
        this.__db = db;
    }

    public abstract List<ReceiverEntity> getAll();

    public abstract ReceiverEntity find(String hostId, String account);

    /** Inserts or replaces the row of the same hostId and account. */
    public abstract void insert(ReceiverEntity entity);

    /**
     * updateStatus and delete return the number of rows affected, which is 0 when the pair has no
     * row.
     */
    public abstract int updateStatus(String hostId, String account, String status);

    public abstract int delete(String hostId, String account);
}
