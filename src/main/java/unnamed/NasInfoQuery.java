/*
 * A Function1 whose kind chooses the query run on the given database. Only kind 2 exists; any
 * other kind throws IllegalArgumentException. args holds the query parameters in order.
 */
package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.velveza.libraryasustorlogin.login.database.NasInfoEntity;

import kotlin.jvm.functions.Function1;

/**
 * Kind-switch query body for DatabaseCalls.runQuery on LoginDatabaseKt. Kind 2 reads the
 * table_nas_info row of (hostId, account) and returns it as a NasInfoEntity, or null when there
 * is none.
 */
public final class NasInfoQuery implements Function1<SupportSQLiteDatabase, Object> {
    public final int kind;
    public final Object[] args;

    public NasInfoQuery(int kind, Object... args) {
        this.kind = kind;
        this.args = args;
    }

    @Override
    public Object invoke(SupportSQLiteDatabase db) {
        switch (kind) {
            case 2: {
                // args[0] is the hostId and args[1] the account; fewer than two args throws
                // ArrayIndexOutOfBoundsException.
                Cursor c = db.query("SELECT * FROM table_nas_info WHERE hostId = ? AND account = ? LIMIT 1",
                        new Object[]{args[0], args[1]});
                try {
                    if (!c.moveToFirst()) {
                        return null;
                    }
                    // Columns are found by name, so a missing column throws
                    // IllegalArgumentException instead of reading a wrong index. The argument
                    // order must match the NasInfoEntity constructor: hostId, account, version,
                    // data.
                    return new NasInfoEntity(
                            c.getString(c.getColumnIndexOrThrow("hostId")),
                            c.getString(c.getColumnIndexOrThrow("account")),
                            c.getString(c.getColumnIndexOrThrow("version")),
                            c.getString(c.getColumnIndexOrThrow("data")));
                } finally {
                    // Closes the cursor both when null is returned and when an entity is built.
                    c.close();
                }
            }
            default:
                throw new IllegalArgumentException("Unknown NasInfoQuery kind " + kind);
        }
    }
}
