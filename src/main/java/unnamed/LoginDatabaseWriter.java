/*
 * Writes a NAS login into the login tables of the Velveza apps through their content providers,
 * one package at a time. Each write is an upsert: update by hostId and account, and insert only
 * when nothing matched. The whole entity is stored as Gson JSON next to the key columns. Provider
 * errors are caught per package, so one missing app does not stop the others. It also wraps a File
 * as a FilePath.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.io.File;
import java.util.List;

/**
 * Writes NAS logins into the shared login stores of the Velveza apps (table nas_login_info:
 * account, hostId, nasLoginInfo as Gson JSON, showFlag), through each app's content provider.
 */
public final class LoginDatabaseWriter {
    private LoginDatabaseWriter() {
    }

    /** Saves the entity under every package of the list. */
    public static void saveLoginInfo(Context context, List<String> packages, NasLoginInfoEntity entity) {
        // A null argument makes the call do nothing. A null package in the list reaches the
        // per-package method, whose own check skips it.
        if (context == null || packages == null || entity == null) {
            return;
        }
        for (String pkg : packages) {
            saveLoginInfo(context, pkg, entity);
        }
    }

    /** Inserts the row for the entity's host and account, or updates it when it already exists. */
    public static void saveLoginInfo(Context context, String packageName, NasLoginInfoEntity entity) {
        if (context == null || packageName == null || entity == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("account", entity.getAccount());
        values.put("hostId", entity.getHostId());
        values.put("nasLoginInfo", new Gson().toJson(entity));
        // showFlag is written only when set, so an update keeps the stored flag instead of
        // overwriting it.
        if (entity.getShowFlag() != null) {
            values.put("showFlag", entity.getShowFlag());
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            int updated = resolver.update(LoginRepository4.uri(packageName, LoginRepository4.TABLE_NAS_LOGIN_INFO), values,
                    "hostId = ? AND account = ?",
                    new String[]{String.valueOf(entity.getHostId()), String.valueOf(entity.getAccount())});
            // 0 changed rows means no stored row, so the same values are inserted. If the update
            // matched one or more rows, nothing is inserted.
            if (updated == 0) {
                resolver.insert(LoginRepository4.uri(packageName, LoginRepository4.TABLE_NAS_LOGIN_INFO), values);
            }
        } catch (Exception e) {
            // provider missing or not visible
        }
    }

    /**
     * Writes the given values over this app's stored row for the entity's host and account (a
     * null entity writes nothing).
     */
    public static void updateNasLoginInfo(Context context, NasLoginInfoEntity entity, ContentValues values) {
        if (context == null || entity == null || values == null) {
            return;
        }
        try {
            // This targets only this app's own provider and never inserts. With no matching row,
            // nothing is written.
            context.getContentResolver().update(LoginRepository4.uri(context.getPackageName(), LoginRepository4.TABLE_NAS_LOGIN_INFO), values,
                    "hostId = ? AND account = ?",
                    new String[]{String.valueOf(entity.getHostId()), String.valueOf(entity.getAccount())});
        } catch (Exception e) {
            // provider missing or not visible
        }
    }

    /** The file as a path for the classpath scan. */
    public static FilePath toPath(File file) {
        // Wraps the file's okio Path in a FilePath.
        return new FilePath(okio.Path.get(file));
    }
}
