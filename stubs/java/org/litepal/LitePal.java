/*
 * Stand-in for LitePal's org.litepal.LitePal (LitePal is not served by the registry): the static
 * entry points the app calls, over org.litepal.Orm (Android's SQLite).
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class LitePal {
    public static void initialize(Context context) {
        Orm.initialize(context);
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return where("id = ?", String.valueOf(id)).findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        FluentQuery q = new FluentQuery().order("id");
        if (ids != null && ids.length > 0) {
            StringBuilder in = new StringBuilder("id in (");
            String[] cond = new String[ids.length + 1];
            for (int i = 0; i < ids.length; i++) {
                in.append(i == 0 ? "?" : ", ?");
                cond[i + 1] = String.valueOf(ids[i]);
            }
            cond[0] = in.append(')').toString();
            q.where(cond);
        }
        return q.find(modelClass);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Orm.get().update(modelClass, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Orm.get().update(modelClass, values, Orm.whereOf(conditions), Orm.argsOf(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        // Removes only this row; the real LitePal delete also deletes rows in associated tables
        // that point at it.
        return Orm.get().delete(modelClass, id);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Orm.get().deleteAll(modelClass, Orm.whereOf(conditions), Orm.argsOf(conditions));
    }

    public static int deleteAll(String tableName, String... conditions) {
        return Orm.get().deleteAll(tableName, Orm.whereOf(conditions), Orm.argsOf(conditions));
    }
}
