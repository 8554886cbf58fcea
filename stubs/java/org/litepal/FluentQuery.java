/*
 * Stand-in for LitePal's org.litepal.FluentQuery (LitePal is not served by the registry): the
 * chained query the app builds (select/where/order/limit/offset, then find/findFirst), run by
 * org.litepal.Orm with the where clause's values as SQL parameters.
 */
package org.litepal;

import java.util.List;

public class FluentQuery {
    String[] columns;
    String[] conditions;
    String order;
    int limit = -1;
    int offset = -1;

    public FluentQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    private String limitClause(int max) {
        int l = max > 0 && (limit < 0 || limit > max) ? max : limit;
        if (l < 0) return null;
        return offset > 0 ? offset + "," + l : String.valueOf(l);
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return Orm.get().query(modelClass, columns, conditions, order, limitClause(0), isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = Orm.get().query(modelClass, columns, conditions, order, limitClause(1), isEager);
        return list.isEmpty() ? null : list.get(0);
    }
}
