// Stand-in for the LitePal ORM, which is not served: stores each model class in its own table of
// one SQLite database (translate.db). The table is named after the class (lower case) and has one
// column per declared non-static, non-transient field (String as TEXT, long/int as INTEGER; id is
// the INTEGER PRIMARY KEY AUTOINCREMENT). Tables are created on first use; rows are read back into
// new model instances by reflection.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePal {

    private static SQLiteOpenHelper helper;
    // Model classes whose table exists in the current database.
    private static final Set<Class<?>> tables = new HashSet<>();

    /** Called by LitePalApplication.onCreate; opens translate.db in that context. */
    public static synchronized void initialize(Context context) {
        helper = new SQLiteOpenHelper(context, "translate.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use of each model class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        tables.clear();
    }

    public static Query limit(int value) {
        return new Query().limit(value);
    }

    public static Query order(String column) {
        return new Query().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null, null);
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(tableName(modelClass), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes every row of the model's table; returns the number of rows deleted. */
    public static int deleteAll(Class<?> modelClass) {
        return database(modelClass).delete(tableName(modelClass), "1", null);
    }

    /** Does the work of LitePalSupport.save. */
    public static boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = database(modelClass);
        try {
            Field idField = modelClass.getDeclaredField("id");
            idField.setAccessible(true);
            long id = idField.getLong(model);
            ContentValues values = new ContentValues();
            for (Field field : columns(modelClass)) {
                if (field.getName().equals("id")) {
                    continue;
                }
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
            if (id > 0) {
                return db.update(tableName(modelClass), values, "id = ?",
                        new String[]{String.valueOf(id)}) > 0;
            }
            long rowId = db.insert(tableName(modelClass), null, values);
            if (rowId == -1) {
                return false;
            }
            idField.setLong(model, rowId);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] selectionArgs,
                             String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        Cursor cursor = database(modelClass).query(tableName(modelClass), null, selection,
                selectionArgs, null, null, orderBy, limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else if (type == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    // The open database, with the model's table created if this is its first use.
    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!tables.contains(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName(modelClass)).append(" (");
            List<Field> fields = columns(modelClass);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(field.getName());
                if (field.getName().equals("id")) {
                    sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                } else if (field.getType() == String.class) {
                    sql.append(" TEXT");
                } else {
                    sql.append(" INTEGER");
                }
            }
            db.execSQL(sql.append(")").toString());
            tables.add(modelClass);
        }
        return db;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    // The stored fields: the class's own non-static, non-transient fields.
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }
}
