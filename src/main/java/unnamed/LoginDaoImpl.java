/*
 * Implements the saved-login DAO with raw SQL on the writable database. A shared query helper maps
 * every cursor row to a LoginInfoEntity. Every lookup, delete and update matches a row by hostId
 * and account, using bound arguments. Inserts replace a conflicting row, and updates write only
 * the columns they are given.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * LoginInfoDao on LoginDatabase: reads and writes table_loginInfo with bound arguments.
 */
public final class LoginDaoImpl extends LoginInfoDao {
    public final LoginDatabase_Impl database;

    public LoginDaoImpl(LoginDatabase_Impl database) {
        this.database = database;
    }

    /**
     * The writable database is fetched from the open helper on every call instead of being kept in
     * a field.
     */
    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    private List<LoginInfoEntity> query(String sql, Object[] args) {
        ArrayList<LoginInfoEntity> list = new ArrayList<>();
        Cursor c = db().query(sql, args);
        // finally closes the cursor even when mapping a row throws. The exception still
        // propagates, so no partial list is returned.
        try {
            while (c.moveToNext()) {
                list.add(LoginInfoEntity.fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public List<LoginInfoEntity> getAll() {
        return query("SELECT * FROM table_loginInfo", new Object[0]);
    }

    @Override
    public LoginInfoEntity getLastLogin() {
        List<LoginInfoEntity> list = query("SELECT * FROM table_loginInfo ORDER BY modifyTime DESC LIMIT 1", new Object[0]);
        // null when the table is empty. Otherwise it is the single row with the greatest
        // modifyTime.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public LoginInfoEntity findConnectInfo(String hostId, String account) {
        List<LoginInfoEntity> list = query("SELECT * FROM table_loginInfo WHERE hostId = ? AND account = ? LIMIT 1", new Object[]{hostId, account});
        // null when no row has that host id and account.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public long insert(LoginInfoEntity entity) {
        // Only a missing timestamp is filled, with the current milliseconds as text. A value set
        // by the caller is kept.
        if (entity.modifyTime == null) {
            entity.modifyTime = String.valueOf(System.currentTimeMillis());
        }
        // With CONFLICT_REPLACE, a row that clashes on a unique constraint is deleted and this one
        // is inserted. The result is the new row id.
        return db().insert("table_loginInfo", SQLiteDatabase.CONFLICT_REPLACE, entity.toContentValues());
    }

    @Override
    public int delete(LoginInfoEntity entity) {
        // The entity's serialNumber is matched against the hostId column.
        return db().delete("table_loginInfo", "hostId = ? AND account = ?", new Object[]{entity.serialNumber, entity.account});
    }

    private int update(String hostId, String account, ContentValues values) {
        // Returns the number of rows changed. With no matching row it returns 0 and nothing is
        // inserted.
        return db().update("table_loginInfo", SQLiteDatabase.CONFLICT_REPLACE, values, "hostId = ? AND account = ?", new Object[]{hostId, account});
    }

    @Override
    public int updatePassword(String hostId, String account, String password) {
        ContentValues v = new ContentValues();
        v.put("password", password);
        return update(hostId, account, v);
    }

    @Override
    public int updateToken(String hostId, String account, String token) {
        ContentValues v = new ContentValues();
        // The token is stored in the passport column.
        v.put("passport", token);
        return update(hostId, account, v);
    }

    @Override
    public int updateServer(String hostId, String account, String password, String description, String port, boolean useHttps) {
        ContentValues v = new ContentValues();
        v.put("password", password);
        v.put("description", description);
        v.put("port", port);
        // The flag is stored as the integer 1 or 0.
        v.put("isUseHttps", useHttps ? 1 : 0);
        return update(hostId, account, v);
    }
}
