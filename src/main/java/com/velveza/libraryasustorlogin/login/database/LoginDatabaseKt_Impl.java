/*
 * Concrete LoginDatabaseKt that Room builds: createOpenHelper hands the configuration to a fresh
 * DatabaseOpenDelegate, and each DAO getter returns an object made on first use and reused
 * afterward.
 */
package com.velveza.libraryasustorlogin.login.database;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.DatabaseOpenDelegate;
import unnamed.LoginDao;
import unnamed.NasInfoDao;
import unnamed.NasLoginInfoDao;

/**
 * Implementation of LoginDatabaseKt: opens the file with the schema and identity hashes written in
 * DatabaseOpenDelegate (variant 0) and creates the DAOs once.
 */
public final class LoginDatabaseKt_Impl extends LoginDatabaseKt {
    /**
     * Kotlin's lazy defaults to synchronized mode, so even under concurrent first calls each DAO
     * is constructed once, with this database passed in.
     */
    private final Lazy<LoginDao> loginDao = LazyKt.lazy(() -> new LoginDao(this));
    private final Lazy<NasLoginInfoDao> nasLoginInfoDao = LazyKt.lazy(() -> new NasLoginInfoDao(this));
    private final Lazy<NasInfoDao> nasInfoDao = LazyKt.lazy(() -> new NasInfoDao(this));

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return new DatabaseOpenDelegate(this).createOpenHelper(config);
    }

    @Override
    protected String[] tableNames() {
        // A new array on each call, listing both tables of this schema.
        return new String[] {"table_nas_login_info", "table_nas_info"};
    }

    @Override
    public LoginDao loginDao() {
        return loginDao.getValue();
    }

    @Override
    public NasLoginInfoDao nasLoginInfoDao() {
        return nasLoginInfoDao.getValue();
    }

    @Override
    public NasInfoDao nasInfoDao() {
        return nasInfoDao.getValue();
    }
}
