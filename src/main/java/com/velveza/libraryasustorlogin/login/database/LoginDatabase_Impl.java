package com.velveza.libraryasustorlogin.login.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import unnamed.DatabaseOpenDelegate;
import unnamed.LoginDaoImpl;
import unnamed.LoginInfoDao;

/**
 * Implementation of LoginDatabase: opens the file with the schema and identity hashes written in
 * DatabaseOpenDelegate (variant 1) and creates the DAOs once.
 */
public final class LoginDatabase_Impl extends LoginDatabase {
    private volatile LoginInfoDao loginInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return new DatabaseOpenDelegate(this).createOpenHelper(config);
    }


    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "table_loginInfo");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `table_loginInfo`");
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
    public LoginInfoDao loginInfoDao() {
        if (loginInfoDao == null) {
            synchronized (this) {
                if (loginInfoDao == null) loginInfoDao = new LoginDaoImpl(this);
            }
        }
        return loginInfoDao;
    }
}
