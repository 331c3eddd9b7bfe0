/*
 * Supplies a data-access object over one database each time it is invoked: kind 0 yields a new
 * LoginDao, and any other kind yields a new NasLoginInfoDao.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt_Impl;

public final class DatabaseFactory implements kotlin.jvm.functions.Function0
{
    public final int kind;
    public final LoginDatabaseKt_Impl database;
    
    public DatabaseFactory(LoginDatabaseKt_Impl loginDatabaseKt_Impl, int kind)
    {
        this.kind = kind;
        this.database = loginDatabaseKt_Impl;
    }
    
    @Override
    public final Object invoke()
    {
        // Nothing is cached, so every call builds a fresh object over the same database.
        switch (this.kind)
        {
            case 0:
                return new LoginDao(this.database);
            default:
                return new NasLoginInfoDao(this.database);
        }
    }
}
