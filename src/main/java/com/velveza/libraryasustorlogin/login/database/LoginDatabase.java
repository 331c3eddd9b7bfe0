/*
 * Singleton Room database over login_info.db that holds the older table and also hands out the
 * newer DAOs. Its one abstract DAO is served from this file. The three forwarding methods open
 * LoginDatabaseKt's singleton with the stored application context and return that database's DAOs,
 * so their reads and writes land in nas_login_info.db, not here.
 */
package com.velveza.libraryasustorlogin.login.database;

import unnamed.BaseDatabase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.LoginDao;
import unnamed.LoginInfoDao;
import unnamed.NasInfoDao;
import unnamed.NasLoginInfoDao;

/**
 * Room database of the older Java login library (version 1, table_loginInfo). The DAOs of the
 * current library (nasLoginInfoDao, nasInfoDao, loginDao) are reached through it as well; they
 * live in LoginDatabaseKt.
 */
public abstract class LoginDatabase extends BaseDatabase {
    public static final String DATABASE_NAME = "login_info.db";

    public static volatile LoginDatabase instance;

    /** Application context, kept to reach LoginDatabaseKt. */
    public Context appContext;

    public abstract LoginInfoDao loginInfoDao();

    /**
     * appContext is set only by getInstance, so these forwarders work only on the instance built
     * there.
     */
    public final NasLoginInfoDao nasLoginInfoDao() {
        return LoginDatabaseKt.getInstance(appContext).nasLoginInfoDao();
    }

    public final NasInfoDao nasInfoDao() {
        return LoginDatabaseKt.getInstance(appContext).nasInfoDao();
    }

    public final LoginDao loginDao() {
        return LoginDatabaseKt.getInstance(appContext).loginDao();
    }

    public static LoginDatabase getInstance(Context context) {
        LoginDatabase db = instance;
        if (db == null) {
            synchronized (LoginDatabase.class) {
                db = instance;
                if (db == null) {
                    db = Room.databaseBuilder(context.getApplicationContext(), LoginDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                    // Assigned before the volatile write to instance, so a thread that sees the
                    // instance also sees appContext.
                    db.appContext = context.getApplicationContext();
                    instance = db;
                }
            }
        }
        return db;
    }
}
