/*
 * Deletes one saved login from the Room login database by running a parameterised DELETE on a
 * background thread. When a context is present it opens the database; otherwise the instance
 * opened earlier is used.
 */
package unnamed;

import android.content.Context;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * The saved NAS logins (Room LoginDatabaseKt, table_nas_login_info) as SessionManager hands them
 * out. delete() removes the row of one hostId/account pair off the main thread.
 */
public final class LoginInfoStore {
    private final Context context;

    public LoginInfoStore(Context context) {
        this.context = context;
    }

    /** Deletes the stored login of entity; a null entity or a database never opened is ignored. */
    public void delete(NasLoginInfoEntity entity) {
        if (entity == null) {
            return;
        }
        // Without a context, only an instance already opened elsewhere can be used; if there is
        // none, the call does nothing.
        final LoginDatabaseKt db = context != null ? LoginDatabaseKt.getInstance(context) : LoginDatabaseKt.instance;
        if (db == null) {
            return;
        }
        // The key is read now, on the caller's thread, so later changes to entity do not change
        // which row is deleted.
        final String hostId = entity.getHostId();
        final String account = entity.getAccount();
        // The thread is started but not waited on, so a read made right after delete() returns may
        // still see the row.
        new Thread(() -> db.getOpenHelper().getWritableDatabase().execSQL(
                "DELETE FROM table_nas_login_info WHERE hostId = ? AND account = ?",
                new Object[]{hostId, account}), "delete-login-info").start();
    }
}
