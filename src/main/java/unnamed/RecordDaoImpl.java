/*
 * Implements record storage on the writable database of RecordDatabase_Impl. The two reads share
 * query, which maps each cursor row to a new RecordEntity; writes go through ContentValues, and
 * delete matches on content and type. Every call fetches the database again through the open
 * helper, so nothing is cached here.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.velveza.aisecure.plus.event.log.filter.database.RecordDatabase_Impl;
import com.velveza.aisecure.plus.event.log.filter.database.RecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * RecordDao on RecordDatabase: reads and writes the `record` table (content, type, accessTime)
 * with bound arguments.
 */
public final class RecordDaoImpl implements RecordDao {
    public final RecordDatabase_Impl database;

    public RecordDaoImpl(RecordDatabase_Impl database) {
        this.database = database;
    }

    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    /**
     * getColumnIndexOrThrow fails with IllegalArgumentException if a column is missing, and the
     * finally block closes the cursor even then.
     */
    private List<RecordEntity> query(String sql, Object[] args) {
        ArrayList<RecordEntity> list = new ArrayList<>();
        Cursor c = db().query(sql, args);
        try {
            int content = c.getColumnIndexOrThrow("content");
            int type = c.getColumnIndexOrThrow("type");
            int accessTime = c.getColumnIndexOrThrow("accessTime");
            while (c.moveToNext()) {
                RecordEntity record = new RecordEntity();
                record.content = c.getString(content);
                record.type = c.getString(type);
                // Only accessTime is checked for NULL; in SQLite such rows sort last under ORDER
                // BY accessTime DESC.
                record.accessTime = c.isNull(accessTime) ? null : c.getString(accessTime);
                list.add(record);
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public List<RecordEntity> getAll() {
        return query("SELECT * FROM `record` ORDER BY accessTime DESC", new Object[0]);
    }

    @Override
    public List<RecordEntity> getByType(String type) {
        return query("SELECT * FROM `record` WHERE type = ? ORDER BY accessTime DESC", new Object[]{type});
    }

    @Override
    public void insert(RecordEntity record) {
        ContentValues values = new ContentValues();
        values.put("content", record.content);
        values.put("type", record.type);
        values.put("accessTime", record.accessTime);
        // With CONFLICT_REPLACE a row that breaks a uniqueness constraint is deleted and this one
        // written, so re-saving a text updates its accessTime instead of failing.
        db().insert("record", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    @Override
    public void delete(RecordEntity record) {
        db().delete("record", "content = ? AND type = ?", new Object[]{record.content, record.type});
    }

    @Override
    public void deleteAll() {
        // A null where clause deletes every row of the table.
        db().delete("record", null, null);
    }
}
