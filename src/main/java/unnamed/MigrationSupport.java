/*
 * prepare passes the connection's database to Room's DBUtil.dropFtsSyncTriggers, which removes the
 * triggers Room made to keep FTS tables in sync.
 */
package unnamed;

import androidx.room.util.DBUtil;

/** Schema housekeeping run before tables are (re)built: drops Room's FTS sync triggers. */
public final class MigrationSupport {
    private MigrationSupport() {
    }

    public static void prepare(ResolvedTarget connection) {
        DBUtil.dropFtsSyncTriggers(connection.db);
    }
}
