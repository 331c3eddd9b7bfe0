/*
 * Lazily opens one shared Room database file, "record.db", with an open callback attached, and
 * exposes its record DAO.
 */
package com.velveza.aisecure.plus.event.log.filter.database;

import unnamed.BaseDatabase;

import unnamed.DatabaseOpenCallback;
import unnamed.RecordDao;
import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class RecordDatabase extends BaseDatabase {

    /**
     * volatile makes the write in getInstance visible to other threads for the unlocked first
     * check.
     */
    public static volatile RecordDatabase instance;

    public static final DatabaseOpenCallback CALLBACK = new DatabaseOpenCallback(25);

    public abstract RecordDao recordDao();

    /** The database file "record.db", opened once. */
    public static RecordDatabase getInstance(Context context) {
        // Double-checked locking: the unlocked read skips the lock once the database exists, and
        // the second read inside the lock stops two threads from both building it.
        RecordDatabase db = instance;
        if (db == null) {
            synchronized (RecordDatabase.class) {
                db = instance;
                if (db == null) {
                    // Using the application context means the singleton holds no reference to the
                    // caller's activity.
                    db = Room.databaseBuilder(context.getApplicationContext(), RecordDatabase.class, "record.db")
                            .addCallback(CALLBACK)
                            .build();
                    instance = db;
                }
            }
        }
        return db;
    }
}
