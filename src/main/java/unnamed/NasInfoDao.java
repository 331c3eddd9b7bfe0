/*
 * Reads, writes and deletes rows of table_nas_info with raw SQL on the Room database's writable
 * handle, keyed by hostId plus account.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt_Impl;
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity;

/**
 * Cached NAS information in table_nas_info (LoginDatabaseKt), key hostId + account.
 */
public final class NasInfoDao {
    public final LoginDatabaseKt_Impl database;

    public NasInfoDao(LoginDatabaseKt_Impl database) {
        this.database = database;
    }

    public NasInfoEntity find(String hostId, String account) {
        Cursor c = database.getOpenHelper().getWritableDatabase()
                .query("SELECT * FROM table_nas_info WHERE hostId = ? AND account = ? LIMIT 1", new Object[]{hostId, account});
        try {
            // LIMIT 1 with moveToFirst gives at most one entity, and no match returns null. The
            // finally closes the cursor on both paths.
            return c.moveToFirst() ? NasInfoEntity.fromCursor(c) : null;
        } finally {
            c.close();
        }
    }

    public long insert(NasInfoEntity entity) {
        // CONFLICT_REPLACE overwrites an existing row with the same key. The result is the row id,
        // or -1 when the insert fails.
        return database.getOpenHelper().getWritableDatabase().insert("table_nas_info", SQLiteDatabase.CONFLICT_REPLACE, entity.toContentValues());
    }

    /** Deletes the rows of the given NasInfoEntity items (by hostId + account); returns the count. */
    public int delete(java.util.Collection<?> entities) {
        int count = 0;
        for (Object o : entities) {
            // Each element is cast; one of another type throws ClassCastException. Rows deleted
            // before it stay deleted, since no transaction wraps the loop.
            NasInfoEntity e = (NasInfoEntity) o;
            count += database.getOpenHelper().getWritableDatabase()
                    .delete("table_nas_info", "hostId = ? AND account = ?", new Object[]{e.getHostId(), e.getAccount()});
        }
        return count;
    }
}
