package com.velveza.aisecure.plus.event.log.filter.database;

import unnamed.DatabaseCallbackFactory;
import unnamed.RecordDao;
import unnamed.RoomDatabase;

public abstract class RecordDatabase extends RoomDatabase {

    /**
     * Volatile so an instance written by one thread is seen by every other thread.
     */
    public static volatile RecordDatabase instance;

    public static final DatabaseCallbackFactory CALLBACK = new DatabaseCallbackFactory(25);

    public abstract RecordDao recordDao();
}
