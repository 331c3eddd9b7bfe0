/*
 * Every method opens the writable database through the open helper and passes hostId and account
 * as bound arguments, never inlined in the SQL text. Reads go through query, which maps each
 * cursor row to a ReceiverEntity by column name and closes the cursor even when the mapping
 * throws.
 */
package com.velveza.libraryasustorfcm.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * ReceiverDao on ReceiverDatabase: reads and writes table_receiver with bound arguments.
 */
public final class ReceiverDao_Impl extends ReceiverDao {

    public ReceiverDao_Impl(ReceiverDatabase_Impl db) {
        super(db);
    }

    private SupportSQLiteDatabase db() {
        return __db.getOpenHelper().getWritableDatabase();
    }

    private List<ReceiverEntity> query(String sql, Object[] args) {
        ArrayList<ReceiverEntity> list = new ArrayList<>();
        Cursor c = db().query(sql, args);
        try {
            // Column indexes are looked up once by name, so the table's column order does not
            // matter. A missing column throws IllegalArgumentException.
            int hostId = c.getColumnIndexOrThrow("hostId");
            int account = c.getColumnIndexOrThrow("account");
            int status = c.getColumnIndexOrThrow("status");
            while (c.moveToNext()) {
                // A NULL status stays null. hostId and account are read as-is, since they are the
                // non-null key columns.
                list.add(new ReceiverEntity(c.getString(hostId), c.getString(account), c.isNull(status) ? null : c.getString(status)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public List<ReceiverEntity> getAll() {
        return query("SELECT * FROM table_receiver", new Object[0]);
    }

    @Override
    public ReceiverEntity find(String hostId, String account) {
        List<ReceiverEntity> list = query("SELECT * FROM table_receiver WHERE hostId = ? AND account = ? LIMIT 1", new Object[]{hostId, account});
        // The composite key matches at most one row. No match returns null rather than throwing.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void insert(ReceiverEntity entity) {
        ContentValues values = new ContentValues();
        values.put("hostId", entity.getHostId());
        values.put("account", entity.getAccount());
        values.put("status", entity.getStatus());
        // CONFLICT_REPLACE removes an existing row with the same key and inserts the new one, so a
        // second insert for the same pair overwrites its status.
        db().insert("table_receiver", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    @Override
    public int updateStatus(String hostId, String account, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return db().update("table_receiver", SQLiteDatabase.CONFLICT_REPLACE, values, "hostId = ? AND account = ?", new Object[]{hostId, account});
    }

    @Override
    public int delete(String hostId, String account) {
        return db().delete("table_receiver", "hostId = ? AND account = ?", new Object[]{hostId, account});
    }
}
