/*
 * Value key made of a SqlDriver, QueryOptions and a query string, for use in hashed lookups. Two
 * keys are equal when all three parts match through SqlUtils.objectsEqual.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey {
    public final SqlDriver database;
    public final QueryOptions options;
    public final String query;
    public final int hash;

    public CacheKey(SqlDriver database, QueryOptions options, String query) {
        this.database = database;
        this.options = options;
        this.query = query;
        // The hash is computed once; this stays consistent with equals only because all three
        // fields are final and feed both. Arrays.hashCode accepts null elements.
        this.hash = Arrays.hashCode(new Object[]{database, options, query});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (!(obj instanceof CacheKey)) {
            return false;
        } else {
            CacheKey that = (CacheKey)obj;
            return SqlUtils.objectsEqual(this.database, that.database)
                    && SqlUtils.objectsEqual(this.options, that.options)
                    && SqlUtils.objectsEqual(this.query, that.query);
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
