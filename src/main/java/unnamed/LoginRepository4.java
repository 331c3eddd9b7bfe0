package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * Reads the login store that each Velveza app shares with the others through its content
 * provider (authority "&lt;package&gt;.login.provider", tables "sync" and "nas_login_info", as in
 * LoginDatabaseHelper). Used for the cross-app login merge (showFlag) and the sync setting.
 */
public final class LoginRepository4 {
    /** Initialisation marker, read before the first lookup. */
    public static volatile int state;

    /**
     * These table names are shared with LoginProvider, which routes requests by the same strings.
     */
    static final String TABLE_SYNC = "sync";
    static final String TABLE_NAS_LOGIN_INFO = "nas_login_info";

    private LoginRepository4() {
    }

    static Uri uri(String packageName, String table) {
        return Uri.parse("content://" + packageName + ".login.provider/" + table);
    }

    /**
     * The sync setting ("syncSetting" of table sync) stored by the app with this package; null
     * when the app has none or cannot be reached.
     */
    public static String readLoginValue(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // There is no selection, so the first row of table sync is taken as the setting; an empty
        // table gives null.
        try (Cursor cursor = resolver.query(uri(packageName, TABLE_SYNC), new String[]{"syncSetting"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // provider missing or not visible
        }
        return null;
    }

    /**
     * Returns packageName when the app with that package holds a login for the entity's host and
     * account, otherwise null.
     */
    public static String findLoginInfo(Context context, String packageName, NasLoginInfoEntity entity) {
        if (context == null || packageName == null || entity == null) {
            return null;
        }
        // Only hostId and account are projected, because the check needs just the row's presence
        // and never its content.
        try (Cursor cursor = context.getContentResolver().query(uri(packageName, TABLE_NAS_LOGIN_INFO),
                new String[]{"hostId", "account"}, "hostId = ? AND account = ?",
                new String[]{String.valueOf(entity.getHostId()), String.valueOf(entity.getAccount())}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Returning the package rather than a boolean lets a non-null result name the app
                // that holds the login.
                return packageName;
            }
        } catch (Exception e) {
            // provider missing or not visible
        }
        return null;
    }

    /** Writes the entity (with its showFlag) into the shared store of the app with this package. */
    public static void syncLoginInfo(Context context, String packageName, NasLoginInfoEntity entity) {
        // This uses the same writer as LoginRepository2.saveNasLoginInfo, so both methods store
        // the entity the same way.
        LoginDatabaseWriter.saveLoginInfo(context, packageName, entity);
    }
}
