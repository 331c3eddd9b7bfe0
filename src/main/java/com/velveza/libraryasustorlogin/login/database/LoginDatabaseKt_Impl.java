package com.velveza.libraryasustorlogin.login.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import unnamed.DatabaseOpenDelegate;
import unnamed.LoginDao;
import unnamed.NasInfoDao;
import unnamed.NasLoginInfoDao;

/**
 * Implementation of LoginDatabaseKt: opens the file with the schema and identity hashes written in
 * DatabaseOpenDelegate (variant 0) and creates the DAOs once.
 */
public final class LoginDatabaseKt_Impl extends LoginDatabaseKt {
    private volatile LoginDao loginDao;
    private volatile NasLoginInfoDao nasLoginInfoDao;
    private volatile NasInfoDao nasInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return new DatabaseOpenDelegate(this).createOpenHelper(config);
    }


    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "table_nas_login_info", "table_nas_info");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `table_nas_login_info`");
            db.execSQL("DELETE FROM `table_nas_info`");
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
    public LoginDao loginDao() {
        if (loginDao == null) {
            synchronized (this) {
                if (loginDao == null) loginDao = new LoginDao(this);
            }
        }
        return loginDao;
    }

    @Override
    public NasLoginInfoDao nasLoginInfoDao() {
        if (nasLoginInfoDao == null) {
            synchronized (this) {
                if (nasLoginInfoDao == null) nasLoginInfoDao = new NasLoginInfoDao(this);
            }
        }
        return nasLoginInfoDao;
    }

    @Override
    public NasInfoDao nasInfoDao() {
        if (nasInfoDao == null) {
            synchronized (this) {
                if (nasInfoDao == null) nasInfoDao = new NasInfoDao(this);
            }
        }
        return nasInfoDao;
    }
}
