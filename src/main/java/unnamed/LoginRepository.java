/*
 * Wraps the nasLoginInfo DAO of the Room login database with lookups by hostId and account, the
 * latest login, and inserts. Each call fetches the database singleton and runs synchronously on
 * the calling thread. fetchLoginInfo adds coroutine-style continuation handling around find and
 * lastLogin, but it finishes its work before returning.
 */
package unnamed;

import android.content.Context;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.coroutines.Continuation;

/**
 * Saved logins of the login screen: reads and writes table_nas_login_info through
 * LoginDatabaseKt. fetchLoginInfo is the suspend form used by coroutines (runs on the caller's
 * thread and returns the row, or null).
 */
public final class LoginRepository {
    public final Context context;

    public LoginRepository(Context context) {
        // The application context is kept so the repository never holds an Activity alive.
        this.context = context.getApplicationContext();
    }

    public NasLoginInfoEntity find(String hostId, String account) {
        return LoginDatabaseKt.getInstance(context).nasLoginInfoDao().find(hostId, account);
    }

    /** The most recently used saved login, or null. */
    public NasLoginInfoEntity lastLogin() {
        java.util.List<NasLoginInfoEntity> all = LoginDatabaseKt.getInstance(context).nasLoginInfoDao().getAll();
        // Takes the first row of getAll(), so "most recent" holds only as far as the DAO's
        // ordering provides it; an empty table gives null.
        return all.isEmpty() ? null : all.get(0);
    }

    public void save(NasLoginInfoEntity info) {
        LoginDatabaseKt.getInstance(context).nasLoginInfoDao().insert(info);
    }

    /** Stores loginInfo (insert or replace by hostId + account) in the application's login database. */
    public void saveLoginInfo(android.app.Application application, NasLoginInfoEntity loginInfo) {
        // Writes through the database of the given application rather than the stored context.
        LoginDatabaseKt.getInstance(application).nasLoginInfoDao().insert(loginInfo);
    }

    /** Suspend form of lastLogin (hostId and account null) or find. */
    public static Object fetchLoginInfo(LoginRepository owner, String hostId, String account, Continuation continuation) {
        NasLoginInfoContinuation state;
        // A continuation of this type whose label has the sign bit set is being resumed, so it is
        // reused and the flag bit is cleared; anything else is wrapped in a new state object that
        // holds the caller's continuation.
        if (continuation instanceof NasLoginInfoContinuation && (((NasLoginInfoContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (NasLoginInfoContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new NasLoginInfoContinuation(owner, continuation);
        }
        // A null hostId or account selects the latest login instead of a lookup. The row, or null,
        // is returned directly and never a suspension marker, so the caller gets it at once.
        state.loginInfo = hostId == null || account == null ? owner.lastLogin() : owner.find(hostId, account);
        return state.loginInfo;
    }
}
