/*
 * runQuery takes the readable or writable connection from the open helper. It then either calls
 * block directly or wraps it in begin, mark-successful and end, and returns whatever block
 * returns.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

/**
 * Runs one DAO body against a Room database's SQLite connection, blocking the calling thread:
 * a read-only call uses the readable database, and inTransaction wraps the body in a transaction
 * that is committed only when it returns normally.
 */
public final class DatabaseCalls {
    private DatabaseCalls() {
    }

    public static <R> R runQuery(RoomDatabase database, boolean readOnly, boolean inTransaction,
                                 Function1<? super SupportSQLiteDatabase, ? extends R> block) {
        SupportSQLiteDatabase db = readOnly
                ? database.getOpenHelper().getReadableDatabase()
                : database.getOpenHelper().getWritableDatabase();
        if (!inTransaction) {
            return block.invoke(db);
        }
        db.beginTransaction();
        try {
            R result = block.invoke(db);
            // If block throws, this line is skipped, so endTransaction in finally rolls everything
            // back and the exception reaches the caller.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
