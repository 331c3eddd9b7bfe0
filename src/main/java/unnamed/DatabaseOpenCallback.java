/*
 * Room calls onOpen each time the database is opened, not only when it is created, so the trim
 * runs on every open. Every kind other than 25 does nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Open callback handed to a Room builder; kind names the database. Kind 25 (RecordDatabase):
 * when the file is opened, only the 50 most recently used search records are kept.
 */
public final class DatabaseOpenCallback extends RoomDatabase.Callback {
    public static final int RECORD_LIMIT = 50;

    public final int kind;

    public DatabaseOpenCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        if (kind == 25) {
            // Keeps the rows whose rowid is among the 50 newest by accessTime; with 60 rows, the
            // 10 oldest go.
            db.execSQL("DELETE FROM `record` WHERE rowid NOT IN (SELECT rowid FROM `record` ORDER BY accessTime DESC LIMIT ?)",
                    new Object[]{RECORD_LIMIT});
        }
    }
}
