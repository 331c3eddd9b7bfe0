/*
 * Forwards sql to connection.db.execSQL; any SQL error reaches the caller unchanged.
 */
package unnamed;

/** Runs one SQL statement without results on a connection. */
public final class SqlHelper {
    private SqlHelper() {
    }

    public static void execSql(ResolvedTarget connection, String sql) {
        connection.db.execSQL(sql);
    }
}
