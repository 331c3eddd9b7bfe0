/*
 * Wraps a Room TableInfo so schemas can be compared and printed. One constructor assembles it from
 * column descriptions, another wraps an existing TableInfo, and read loads one from a database
 * connection. Equality and hashing both defer to the wrapped TableInfo, so an expected schema
 * equals one read back exactly when Room considers the two equal.
 */
package unnamed;

import androidx.room.util.TableInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The schema of one table, either expected (built from ColumnSchema values) or read from the
 * file. Compares and prints as Room's TableInfo, which it holds.
 */
public final class TableSchema {
    public final TableInfo info;

    /** columns maps a column name to its ColumnSchema (or an already built TableInfo.Column). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public TableSchema(String name, Map columns, Set foreignKeys, Set indices) {
        // LinkedHashMap keeps the columns in the caller's iteration order.
        Map<String, TableInfo.Column> roomColumns = new LinkedHashMap<>();
        for (Object o : columns.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            Object value = entry.getValue();
            // Each value is either converted from a ColumnSchema or cast as it is; any other value
            // type, or a key that is not a String, fails here with ClassCastException.
            roomColumns.put((String) entry.getKey(), value instanceof ColumnSchema ? ((ColumnSchema) value).toColumn() : (TableInfo.Column) value);
        }
        // The two sets are cast without checks, so wrong element types only show up later, when
        // Room uses them.
        this.info = new TableInfo(name, roomColumns, (Set<TableInfo.ForeignKey>) foreignKeys, (Set<TableInfo.Index>) indices);
    }

    public TableSchema(TableInfo info) {
        this.info = info;
    }

    /** Reads the schema of table `tableName` as it is in the file. */
    public static TableSchema read(ResolvedTarget connection, String tableName) {
        // TableInfo.read queries the connection's db for the table's current columns, foreign keys
        // and indices.
        return new TableSchema(TableInfo.read(connection.db, tableName));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TableSchema && info.equals(((TableSchema) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
