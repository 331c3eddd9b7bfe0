package unnamed;

public final class StatementProvider implements StatementFactory {
    public final int kind;
    public final SqlDriver db;
    public final String sql;

    public StatementProvider(SqlDriver db, String sql, int kind) {
        this.kind = kind;
        this.db = db;
        this.sql = sql;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                SqlConnection statement = this.db.open(this.sql);
                SqlUtils.execSql(statement, "PRAGMA query_only = 1");
                return statement;
            default:
                return this.db.open(this.sql);
        }
    }
}
