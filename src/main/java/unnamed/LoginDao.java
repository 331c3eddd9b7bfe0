/*
 * Passes the generated database to NasLoginInfoDao and adds no queries of its own, so both types
 * work on the same rows.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt_Impl;

/**
 * The login screen's view of table_nas_login_info (LoginDatabaseKt.loginDao): the same rows as
 * NasLoginInfoDao, used for the saved-server list and for saving a successful login.
 */
public final class LoginDao extends NasLoginInfoDao {
    public LoginDao(LoginDatabaseKt_Impl database) {
        super(database);
    }
}
