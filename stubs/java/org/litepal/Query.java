// Stand-in for the LitePal ORM, which is not served: the limit / where / order chain that ends in
// find. The where clause and order string go to SQLite as given; the where values are bound.
package org.litepal;

import java.util.Arrays;
import java.util.List;

public class Query {

    private String selection;
    private String[] selectionArgs;
    private String orderBy;
    private String limit;

    /** conditions[0] is the where clause with ? placeholders, the rest are its values. */
    public Query where(String... conditions) {
        selection = conditions[0];
        selectionArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        return this;
    }

    public Query order(String column) {
        orderBy = column;
        return this;
    }

    public Query limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, selection, selectionArgs, orderBy, limit);
    }
}
