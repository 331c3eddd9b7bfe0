/*
 * Stores one expected column's values in the order the schema code lists them and reorders them
 * for Room on demand; toString goes through that conversion, so it prints Room's own text for the
 * column.
 */
package unnamed;

import androidx.room.util.TableInfo;

/**
 * One expected column of a table, taken in the argument order the open delegate uses
 * (primary key position, created-from, name, type, default value, not null); toColumn() gives
 * Room's TableInfo.Column.
 */
public final class ColumnSchema {
    /** Position in the primary key (1-based), 0 when not part of it. */
    public final int primaryKeyPosition;
    /** Where the column description comes from (TableInfo.CREATED_FROM_*). */
    public final int createdFrom;
    public final String name;
    public final String type;
    public final String defaultValue;
    public final boolean notNull;

    public ColumnSchema(int primaryKeyPosition, int createdFrom, String name, String type, String defaultValue, boolean notNull) {
        this.primaryKeyPosition = primaryKeyPosition;
        this.createdFrom = createdFrom;
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.notNull = notNull;
    }

    public TableInfo.Column toColumn() {
        // Room's constructor takes name, type, notNull, primary key position, default value and
        // created-from, so the fields are reordered here; a new Column is built on every call.
        return new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }

    @Override
    public String toString() {
        return toColumn().toString();
    }
}
