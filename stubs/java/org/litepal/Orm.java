/*
 * Stand-in for LitePal's engine (LitePal is not served by the registry): a small ORM over Android's
 * SQLite for the calls the app makes. assets/litepal.xml names the database, its version and the
 * model classes. A model's table is its simple class name in lower case; each stored field (basic
 * types, String, Date, byte[]; not static, transient or @Column(ignore)) is a column named by the
 * field in lower case; a field named id is the row id. A field of another model type is a one-to-one
 * link (column <type>_id in this table); a List of another model is one-to-many (column <owner>_id
 * in the item's table). Values always travel as SQL parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class Orm {
    private static Orm instance;

    private final Context context;
    private final SQLiteOpenHelper helper;
    private final List<String> mappings = new ArrayList<>();
    private final Map<Class<?>, Table> tables = new HashMap<>();
    /** item table -> foreign-key columns that owners' lists need there */
    private final Map<Class<?>, Set<String>> ownerKeys = new HashMap<>();
    private final Set<Class<?>> ready = new HashSet<>();

    static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (instance != null && instance.context == app) return;
        if (instance != null) instance.helper.close();
        instance = new Orm(app);
    }

    public static synchronized Orm get() {
        if (instance == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        return instance;
    }

    private Orm(Context context) {
        this.context = context;
        String dbName = "litepal";
        int version = 1;
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                // Only dbname, version and mapping are read. The real LitePal also honours storage
                // (internal or external) and cases (keep, upper or lower), whereas table and
                // column names here are always lower case.
                if ("dbname".equals(p.getName())) dbName = p.getAttributeValue(null, "value");
                else if ("version".equals(p.getName())) version = Integer.parseInt(p.getAttributeValue(null, "value"));
                else if ("mapping".equals(p.getName())) mappings.add(p.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
        if (!dbName.endsWith(".db")) dbName += ".db";
        helper = new SQLiteOpenHelper(context, dbName, null, version) {
            // Creates nothing here: each table is made on its first use in db(). The real LitePal
            // creates every mapped table when the database is first created.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Does nothing when the version rises, and db() only ever adds missing columns. The
            // real LitePal upgrade also drops columns and tables that are no longer mapped.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        for (String name : mappings) {
            try {
                table(Class.forName(name));
            } catch (ClassNotFoundException e) {
                // a model not (yet) in the build: its table is made on first use, if ever
            }
        }
    }

    // ---- table model -------------------------------------------------------------------------

    private static final class Table {
        String name;
        Field idField;
        final LinkedHashMap<String, Field> columns = new LinkedHashMap<>();
        final LinkedHashMap<String, Field> oneToOne = new LinkedHashMap<>(); // fk column -> field
        final LinkedHashMap<Field, Class<?>> oneToMany = new LinkedHashMap<>();
    }

    private static boolean isModel(Class<?> c) {
        return LitePalSupport.class.isAssignableFrom(c) && c != LitePalSupport.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == byte[].class) return "blob";
        return null;
    }

    private static String tableName(Class<?> c) {
        return c.getSimpleName().toLowerCase(java.util.Locale.ROOT);
    }

    private synchronized Table table(Class<?> c) {
        Table t = tables.get(c);
        if (t != null) return t;
        t = new Table();
        t.name = tableName(c);
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                Column col = f.getAnnotation(Column.class);
                if (col != null && col.ignore()) continue;
                f.setAccessible(true);
                Class<?> type = f.getType();
                String name = f.getName().toLowerCase(java.util.Locale.ROOT);
                if ((name.equals("id") || name.equals("_id"))
                        && (type == long.class || type == Long.class || type == int.class || type == Integer.class)) {
                    t.idField = f;
                } else if (sqlType(type) != null) {
                    if (!t.columns.containsKey(name)) t.columns.put(name, f);
                } else if (isModel(type)) {
                    t.oneToOne.put(tableName(type) + "_id", f);
                } else if (List.class.isAssignableFrom(type)) {
                    // Every List of a model becomes one-to-many here, and Lists of other types are
                    // skipped. The real LitePal builds many-to-many with a join table when both
                    // sides hold Lists of each other, and keeps generic Lists such as List<String>
                    // in their own table.
                    Type g = f.getGenericType();
                    if (g instanceof ParameterizedType) {
                        Type a = ((ParameterizedType) g).getActualTypeArguments()[0];
                        if (a instanceof Class && isModel((Class<?>) a)) {
                            t.oneToMany.put(f, (Class<?>) a);
                            ownerKeys.computeIfAbsent((Class<?>) a, x -> new HashSet<>()).add(t.name + "_id");
                            ready.remove(a);
                        }
                    }
                }
            }
        }
        tables.put(c, t);
        return t;
    }

    /** Creates the table (or adds columns it lacks) before first use. */
    private synchronized SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (ready.contains(c)) return db;
        Table t = table(c);
        LinkedHashMap<String, String> defs = new LinkedHashMap<>();
        for (Map.Entry<String, Field> e : t.columns.entrySet()) {
            StringBuilder d = new StringBuilder(sqlType(e.getValue().getType()));
            Column col = e.getValue().getAnnotation(Column.class);
            if (col != null) {
                if (col.unique()) d.append(" unique");
                if (!col.nullable()) d.append(" not null");
                if (!col.defaultValue().isEmpty())
                    d.append(" default ").append(android.database.DatabaseUtils.sqlEscapeString(col.defaultValue()));
            }
            defs.put(e.getKey(), d.toString());
        }
        for (String fk : t.oneToOne.keySet()) defs.put(fk, "integer");
        Set<String> keys = ownerKeys.get(c);
        if (keys != null) for (String fk : keys) defs.put(fk, "integer");
        StringBuilder sql = new StringBuilder("create table if not exists ").append(t.name)
                .append(" (id integer primary key autoincrement");
        for (Map.Entry<String, String> e : defs.entrySet()) sql.append(", ").append(e.getKey()).append(' ').append(e.getValue());
        db.execSQL(sql.append(')').toString());
        Set<String> have = new HashSet<>();
        try (Cursor cur = db.rawQuery("pragma table_info(" + t.name + ")", null)) {
            while (cur.moveToNext()) have.add(cur.getString(1).toLowerCase(java.util.Locale.ROOT));
        }
        for (Map.Entry<String, String> e : defs.entrySet()) {
            if (!have.contains(e.getKey()))
                db.execSQL("alter table " + t.name + " add column " + e.getKey() + ' ' + e.getValue().replace(" unique", ""));
        }
        ready.add(c);
        return db;
    }

    // ---- values ------------------------------------------------------------------------------

    private static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues v, String key, Object val) {
        if (val == null) v.putNull(key);
        else if (val instanceof Boolean) v.put(key, (Boolean) val ? 1 : 0);
        else if (val instanceof Date) v.put(key, ((Date) val).getTime());
        else if (val instanceof Character) v.put(key, val.toString());
        else if (val instanceof byte[]) v.put(key, (byte[]) val);
        else if (val instanceof Integer) v.put(key, (Integer) val);
        else if (val instanceof Long) v.put(key, (Long) val);
        else if (val instanceof Short) v.put(key, (Short) val);
        else if (val instanceof Byte) v.put(key, (Byte) val);
        else if (val instanceof Float) v.put(key, (Float) val);
        else if (val instanceof Double) v.put(key, (Double) val);
        else v.put(key, val.toString());
    }

    /** all: every field; else only those that differ from a newly made object's. */
    private ContentValues values(LitePalSupport model, boolean all, boolean skipNulls) {
        Table t = table(model.getClass());
        Object empty = all ? null : newInstanceOrNull(model.getClass());
        ContentValues v = new ContentValues();
        for (Map.Entry<String, Field> e : t.columns.entrySet()) {
            Object val = read(e.getValue(), model);
            if (val == null && skipNulls) continue;
            if (!all && empty != null && Objects.deepEquals(val, read(e.getValue(), empty))) continue;
            if (!all && empty == null && val == null) continue;
            put(v, e.getKey(), val);
        }
        for (Map.Entry<String, Field> e : t.oneToOne.entrySet()) {
            Object other = read(e.getValue(), model);
            if (other instanceof LitePalSupport && ((LitePalSupport) other).isSaved())
                v.put(e.getKey(), idOf((LitePalSupport) other));
        }
        return v;
    }

    private static long idOf(LitePalSupport m) {
        try {
            Field f = LitePalSupport.class.getDeclaredField("baseObjId");
            f.setAccessible(true);
            return f.getLong(m);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void assignId(LitePalSupport m, long id) {
        try {
            Field f = LitePalSupport.class.getDeclaredField("baseObjId");
            f.setAccessible(true);
            f.setLong(m, id);
            Field idField = table(m.getClass()).idField;
            if (idField != null) {
                Class<?> t = idField.getType();
                if (t == long.class || t == Long.class) idField.set(m, id);
                else idField.set(m, (int) id);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstanceOrNull(Class<?> c) {
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** A model without a no-argument constructor is allocated bare and then filled from the row. */
    private static Object newInstance(Class<?> c) {
        Object o = newInstanceOrNull(c);
        if (o != null) return o;
        try {
            Class<?> u = Class.forName("sun.misc.Unsafe");
            Field f = u.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return u.getMethod("allocateInstance", Class.class).invoke(f.get(null), c);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + c.getName(), e);
        }
    }

    // ---- writes ------------------------------------------------------------------------------

    public synchronized boolean save(LitePalSupport model) {
        if (model.isSaved()) {
            updateRow(model, idOf(model));
            return true;
        }
        SQLiteDatabase db = db(model.getClass());
        long id;
        try {
            id = db.insertOrThrow(table(model.getClass()).name, null, values(model, true, true));
        } catch (SQLException e) {
            return false;
        }
        if (id <= 0) return false;
        assignId(model, id);
        linkItems(model, id);
        return true;
    }

    private int updateRow(LitePalSupport model, long id) {
        SQLiteDatabase db = db(model.getClass());
        int n = db.update(table(model.getClass()).name, values(model, true, false), "id = ?", new String[]{String.valueOf(id)});
        linkItems(model, id);
        return n;
    }

    /** Points the saved items of the model's lists at the model's row. */
    private void linkItems(LitePalSupport model, long id) {
        Table t = table(model.getClass());
        for (Map.Entry<Field, Class<?>> e : t.oneToMany.entrySet()) {
            Object list = read(e.getKey(), model);
            if (!(list instanceof List)) continue;
            SQLiteDatabase db = db(e.getValue());
            for (Object item : (List<?>) list) {
                if (item instanceof LitePalSupport && ((LitePalSupport) item).isSaved()) {
                    ContentValues v = new ContentValues();
                    v.put(t.name + "_id", id);
                    db.update(table(e.getValue()).name, v, "id = ?", new String[]{String.valueOf(idOf((LitePalSupport) item))});
                }
            }
        }
    }

    public synchronized boolean saveOrUpdate(LitePalSupport model, String[] conditions) {
        if (conditions == null || conditions.length == 0) return save(model);
        List<Long> ids = ids(model.getClass(), conditions);
        if (ids.isEmpty()) {
            assignId(model, 0);
            return save(model);
        }
        for (long id : ids) {
            assignId(model, id);
            updateRow(model, id);
        }
        return true;
    }

    public synchronized int updateFromModel(LitePalSupport model, long id) {
        SQLiteDatabase db = db(model.getClass());
        ContentValues v = values(model, false, false);
        if (v.size() == 0) return 0;
        return db.update(table(model.getClass()).name, v, "id = ?", new String[]{String.valueOf(id)});
    }

    synchronized int update(Class<?> c, ContentValues values, String where, String[] args) {
        return db(c).update(table(c).name, values, where, args);
    }

    public synchronized int delete(Class<?> c, long id) {
        return db(c).delete(table(c).name, "id = ?", new String[]{String.valueOf(id)});
    }

    synchronized int deleteAll(Class<?> c, String where, String[] args) {
        return db(c).delete(table(c).name, where, args);
    }

    synchronized int deleteAll(String tableName, String where, String[] args) {
        for (Map.Entry<Class<?>, Table> e : new ArrayList<>(tables.entrySet())) {
            if (e.getValue().name.equalsIgnoreCase(tableName)) return deleteAll(e.getKey(), where, args);
        }
        return helper.getWritableDatabase().delete(tableName, where, args);
    }

    // ---- reads -------------------------------------------------------------------------------

    static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] argsOf(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private List<Long> ids(Class<?> c, String[] conditions) {
        List<Long> ids = new ArrayList<>();
        try (Cursor cur = db(c).query(table(c).name, new String[]{"id"}, whereOf(conditions), argsOf(conditions), null, null, "id")) {
            while (cur.moveToNext()) ids.add(cur.getLong(0));
        }
        return ids;
    }

    synchronized <T> List<T> query(Class<T> c, String[] columns, String[] conditions, String order,
                                   String limit, boolean eager) {
        Table t = table(c);
        String[] cols = null;
        if (columns != null && columns.length > 0) {
            List<String> l = new ArrayList<>(Arrays.asList(columns));
            l.add("id");
            cols = l.toArray(new String[0]);
        }
        List<T> out = new ArrayList<>();
        try (Cursor cur = db(c).query(t.name, cols, whereOf(conditions), argsOf(conditions), null, null, order, limit)) {
            while (cur.moveToNext()) {
                @SuppressWarnings("unchecked") T m = (T) newInstance(c);
                fill((LitePalSupport) m, t, cur, eager);
                out.add(m);
            }
        }
        return out;
    }

    private void fill(LitePalSupport m, Table t, Cursor cur, boolean eager) {
        try {
            long id = 0;
            for (int i = 0; i < cur.getColumnCount(); i++) {
                String name = cur.getColumnName(i).toLowerCase(java.util.Locale.ROOT);
                if (name.equals("id")) {
                    id = cur.getLong(i);
                    continue;
                }
                Field f = t.columns.get(name);
                if (f == null) {
                    Field link = t.oneToOne.get(name);
                    if (link != null && eager && !cur.isNull(i)) {
                        List<?> found = query(link.getType(), null, new String[]{"id = ?", String.valueOf(cur.getLong(i))}, null, null, false);
                        if (!found.isEmpty()) link.set(m, found.get(0));
                    }
                    continue;
                }
                Class<?> ty = f.getType();
                if (cur.isNull(i)) {
                    if (!ty.isPrimitive()) f.set(m, null);
                } else if (ty == int.class || ty == Integer.class) f.set(m, cur.getInt(i));
                else if (ty == long.class || ty == Long.class) f.set(m, cur.getLong(i));
                else if (ty == short.class || ty == Short.class) f.set(m, cur.getShort(i));
                else if (ty == byte.class || ty == Byte.class) f.set(m, (byte) cur.getInt(i));
                else if (ty == boolean.class || ty == Boolean.class) f.set(m, cur.getInt(i) != 0);
                else if (ty == float.class || ty == Float.class) f.set(m, cur.getFloat(i));
                else if (ty == double.class || ty == Double.class) f.set(m, cur.getDouble(i));
                else if (ty == char.class || ty == Character.class) {
                    String s = cur.getString(i);
                    if (!s.isEmpty()) f.set(m, s.charAt(0));
                } else if (ty == Date.class) f.set(m, new Date(cur.getLong(i)));
                else if (ty == byte[].class) f.set(m, cur.getBlob(i));
                else f.set(m, cur.getString(i));
            }
            assignId(m, id);
            if (eager) {
                for (Map.Entry<Field, Class<?>> e : t.oneToMany.entrySet()) {
                    e.getKey().set(m, query(e.getValue(), null, new String[]{t.name + "_id = ?", String.valueOf(id)}, null, null, false));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
