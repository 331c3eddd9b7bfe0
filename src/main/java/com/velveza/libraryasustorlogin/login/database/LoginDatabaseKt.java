/*
 * Singleton Room database over nas_login_info.db exposing three DAOs; getInstance builds it once
 * with the application context, and every later call, from any thread, returns that same object.
 */
package com.velveza.libraryasustorlogin.login.database;

import unnamed.BaseDatabase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.LoginDao;
import unnamed.NasInfoDao;
import unnamed.NasLoginInfoDao;

/**
 * Room database of the current login library (version 3): table_nas_login_info with the saved NAS
 * logins and table_nas_info with cached NAS information. LoginDatabaseKt_Impl holds the schema.
 */
public abstract class LoginDatabaseKt extends BaseDatabase {
    public static final String DATABASE_NAME = "nas_login_info.db";

    public static volatile LoginDatabaseKt instance;

    public abstract LoginDao loginDao();

    public abstract NasLoginInfoDao nasLoginInfoDao();

    public abstract NasInfoDao nasInfoDao();

    public static LoginDatabaseKt getInstance(Context context) {
        LoginDatabaseKt db = instance;
        // Double-checked locking: the unlocked read of the volatile field skips the lock once the
        // database is built, and the second read inside the lock stops two threads that both saw
        // null from building two databases on the same file.
        if (db == null) {
            synchronized (LoginDatabaseKt.class) {
                db = instance;
                if (db == null) {
                    // Callers read on the main thread (login screen, FCM routing), as the old
                    // library did.
                    db = Room.databaseBuilder(context.getApplicationContext(), LoginDatabaseKt.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                    instance = db;
                }
            }
        }
        return db;
    }
}
