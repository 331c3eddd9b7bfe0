/*
 * Reads one login from another app's shared store through the content resolver and decodes its
 * JSON with Gson; writes go to LoginDatabaseWriter. Every failure path ends in null, from missing
 * arguments to a provider that cannot be reached.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * Reads and writes single NAS logins in the shared login store of one Velveza app (table
 * nas_login_info behind "&lt;package&gt;.login.provider", see LoginRepository4). The entity is kept
 * as Gson JSON in column nasLoginInfo, keyed by hostId and account.
 */
public final class LoginRepository2 {
    /** Initialisation marker, read before the first lookup. */
    public static volatile int initState;

    private LoginRepository2() {
    }

    /** The stored login of the app with this package for the entity's host and account, or null. */
    public static NasLoginInfoEntity findNasLoginInfo(Context context, String packageName, NasLoginInfoEntity entity) {
        if (context == null || packageName == null || entity == null) {
            return null;
        }
        // String.valueOf turns a null hostId or account into the text "null", so the query then
        // matches only a row that holds that text. try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(LoginRepository4.uri(packageName, LoginRepository4.TABLE_NAS_LOGIN_INFO),
                new String[]{"nasLoginInfo"}, "hostId = ? AND account = ?",
                new String[]{String.valueOf(entity.getHostId()), String.valueOf(entity.getAccount())}, null)) {
            // query can return null; only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {
                String json = cursor.getString(0);
                // A null or empty JSON column counts as no login instead of decoding to an empty
                // entity.
                if (json != null && !json.isEmpty()) {
                    // Malformed JSON makes Gson throw; the catch below handles it, and the method
                    // again returns null.
                    return new Gson().fromJson(json, NasLoginInfoEntity.class);
                }
            }
        } catch (Exception e) {
            // provider missing or not visible
        }
        return null;
    }

    /** Inserts or updates the entity in the store of the app with this package. */
    public static void saveNasLoginInfo(Context context, String packageName, NasLoginInfoEntity entity) {
        LoginDatabaseWriter.saveLoginInfo(context, packageName, entity);
    }
}
