/*
 * Abstract query set for saved servers, where each row is identified by the pair hostId and
 * account. Lookups return an entity or a list. Every write except insert and delete picks its row
 * by that same pair, so none of them can move a row to another hostId or account.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import java.util.List;

/**
 * Queries of the older library's saved servers (table_loginInfo, key hostId + account).
 * LoginDaoImpl runs them on LoginDatabase.
 */
public abstract class LoginInfoDao {
    public abstract List<LoginInfoEntity> getAll();

    /** The most recently modified saved server, or null when none is saved. */
    public abstract LoginInfoEntity getLastLogin();

    public abstract LoginInfoEntity findConnectInfo(String hostId, String account);

    /** Inserts or replaces the row; returns its row id. */
    public abstract long insert(LoginInfoEntity entity);

    public abstract int delete(LoginInfoEntity entity);

    public abstract int updatePassword(String hostId, String account, String password);

    /** The token is the NAS passport of the saved login. */
    public abstract int updateToken(String hostId, String account, String token);

    public abstract int updateServer(String hostId, String account, String password, String description, String port, boolean useHttps);
}
