/*
 * One process-wide instance is created lazily with double-checked locking on the class. The
 * volatile field is read once outside the lock and again inside it, so concurrent first callers
 * build only one database. The instance is built from the application context, so the caller's
 * activity is not retained. The three helpers forward to the DAO with the host and account pair.
 */
package com.velveza.libraryasustorfcm.database;

import unnamed.BaseDatabase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Room database of the push library (version 1, table_receiver): which NAS accounts this device
 * receives notifications for.
 */
public abstract class ReceiverDatabase extends BaseDatabase {
    public static final String DATABASE_NAME = "receiver.db";

    public static volatile ReceiverDatabase instance;

    public abstract ReceiverDao receiverDao();

    public static ReceiverDatabase getInstance(Context context) {
        ReceiverDatabase db = instance;
        if (db == null) {
            synchronized (ReceiverDatabase.class) {
                db = instance;
                if (db == null) {
                    // allowMainThreadQueries lets the DAO calls run on the UI thread without
                    // Room's thread check throwing.
                    db = Room.databaseBuilder(context.getApplicationContext(), ReceiverDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                    instance = db;
                }
            }
        }
        return db;
    }

    public final ReceiverEntity findReceiver(String hostId, String account) {
        return receiverDao().find(hostId, account);
    }

    public final void insertReceiver(String hostId, String account, String status) {
        receiverDao().insert(new ReceiverEntity(hostId, account, status));
    }

    public final void updateStatus(String hostId, String account, String status) {
        receiverDao().updateStatus(hostId, account, status);
    }
}
