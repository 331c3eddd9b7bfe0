/*
 * Concrete LoginDatabase with a single table; its one DAO, a LoginDaoImpl returned as
 * LoginInfoDao, is built lazily and then shared.
 */
package com.velveza.libraryasustorlogin.login.database;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.DatabaseOpenDelegate;
import unnamed.LoginDaoImpl;
import unnamed.LoginInfoDao;

/**
 * Implementation of LoginDatabase: opens the file with the schema and identity hashes written in
 * DatabaseOpenDelegate (variant 1) and creates the DAOs once.
 */
public final class LoginDatabase_Impl extends LoginDatabase {
    /**
     * Synchronized Kotlin lazy: the first caller constructs it, and later callers get the same
     * object.
     */
    private final Lazy<LoginInfoDao> loginInfoDao = LazyKt.lazy(() -> new LoginDaoImpl(this));

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return new DatabaseOpenDelegate(this).createOpenHelper(config);
    }

    @Override
    protected String[] tableNames() {
        // Only the older table belongs to this file.
        return new String[] {"table_loginInfo"};
    }

    @Override
    public LoginInfoDao loginInfoDao() {
        return loginInfoDao.getValue();
    }
}
