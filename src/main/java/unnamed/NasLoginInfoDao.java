/*
 * Data access for table_nas_login_info with raw SQL on the Room database's writable handle,
 * matching rows by hostId plus account. query is the shared reader behind getAll and find. Writes
 * go one row at a time with no transaction.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt_Impl;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Saved NAS logins in table_nas_login_info (LoginDatabaseKt), key hostId + account.
 */
public class NasLoginInfoDao {
    public final LoginDatabaseKt_Impl database;

    public NasLoginInfoDao(LoginDatabaseKt_Impl database) {
        this.database = database;
    }

    /**
     * Fetched on every call; all reads and writes in this class go through this writable handle.
     */
    protected final SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    /**
     * Always returns a list, empty when no row matches. The cursor is closed even when mapping a
     * row throws.
     */
    protected final List<NasLoginInfoEntity> query(String sql, Object[] args) {
        ArrayList<NasLoginInfoEntity> list = new ArrayList<>();
        Cursor c = db().query(sql, args);
        try {
            while (c.moveToNext()) {
                list.add(NasLoginInfoEntity.fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public List<NasLoginInfoEntity> getAll() {
        // Newest first, by the modifyTime that insert stamps.
        return query("SELECT * FROM table_nas_login_info ORDER BY modifyTime DESC", new Object[0]);
    }

    public NasLoginInfoEntity find(String hostId, String account) {
        List<NasLoginInfoEntity> list = query("SELECT * FROM table_nas_login_info WHERE hostId = ? AND account = ? LIMIT 1", new Object[]{hostId, account});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Inserts or replaces the row and stamps modifyTime; returns the row id. */
    public long insert(NasLoginInfoEntity entity) {
        // The stamp also changes the caller's entity, since that same object is written.
        entity.setModifyTime(String.valueOf(System.currentTimeMillis()));
        // On a key conflict the whole old row is replaced. Returns -1 when the insert fails.
        return db().insert("table_nas_login_info", SQLiteDatabase.CONFLICT_REPLACE, entity.toContentValues());
    }

    public void insertAll(Collection<NasLoginInfoEntity> entities) {
        for (NasLoginInfoEntity e : entities) {
            // Each entity is inserted on its own, so a failure partway leaves the earlier rows
            // written.
            insert(e);
        }
    }

    public int update(NasLoginInfoEntity entity) {
        // Writes every column from the entity but stamps no new modifyTime, so the row keeps its
        // place in getAll. Returns the number of rows changed, 0 when no row has that key.
        return db().update("table_nas_login_info", SQLiteDatabase.CONFLICT_REPLACE, entity.toContentValues(), "hostId = ? AND account = ?", new Object[]{entity.getHostId(), entity.getAccount()});
    }

    public int delete(NasLoginInfoEntity entity) {
        // A null entity deletes nothing and counts 0, so a collection with null entries still
        // works.
        if (entity == null) return 0;
        return db().delete("table_nas_login_info", "hostId = ? AND account = ?", new Object[]{entity.getHostId(), entity.getAccount()});
    }

    public int delete(Collection<NasLoginInfoEntity> entities) {
        int n = 0;
        for (NasLoginInfoEntity e : entities) {
            n += delete(e);
        }
        return n;
    }

    public int updatePassword(String hostId, String account, String password) {
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("password", password);
        // Changes only the password column. Returns the number of matching rows, 0 when that login
        // is not saved.
        return db().update("table_nas_login_info", SQLiteDatabase.CONFLICT_REPLACE, v, "hostId = ? AND account = ?", new Object[]{hostId, account});
    }
}
