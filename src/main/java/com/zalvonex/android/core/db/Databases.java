package com.zalvonex.android.core.db;

import android.database.Cursor;

import com.zalvonex.android.core.reflection.Classes;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Maps entities to columns by reflection: every non-static, non-transient field (inherited ones
 * too) is a column of the same name, and "_id" is always a column. The row id is passed to
 * {@link Entity#setRowId(long)}, so a field holding it must be named "_id" or be transient. A
 * {@link RemoteEntity} keeps its remote id in a field named "remote_id". Field types: String,
 * byte[], and int, long, short, float, double, boolean (stored as 0/1) or their boxed types.
 */
public final class Databases {

    private Databases() {
    }

    /**
     * "_id" first, then the column fields sorted by name.
     */
    public static String[] getColumns(Class<? extends Entity> clazz) {
        Set<String> columns = new LinkedHashSet<String>();
        columns.add("_id");
        for (Field field : Classes.getDeclaredFields(clazz)) {
            if (isColumn(field)) {
                columns.add(field.getName());
            }
        }
        return columns.toArray(new String[0]);
    }

    /**
     * A new entity from the cursor's current row; the cursor is neither moved nor closed.
     * Columns without a field of the same name are ignored, except "_id".
     */
    public static <T extends Entity> T toInstance(Cursor cursor, Class<T> clazz) {
        try {
            T instance = clazz.getDeclaredConstructor().newInstance();
            Field[] fields = Classes.getDeclaredFields(clazz);
            String[] names = cursor.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                Field field = findColumnField(fields, names[i]);
                if (field != null) {
                    setField(instance, field, cursor, i);
                }
            }
            int rowIdIndex = cursor.getColumnIndex("_id");
            if (rowIdIndex >= 0) {
                instance.setRowId(cursor.getLong(rowIdIndex));
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    private static boolean isColumn(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }

    private static Field findColumnField(Field[] fields, String name) {
        for (Field field : fields) {
            if (isColumn(field) && field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    private static void setField(Object instance, Field field, Cursor cursor, int index) throws IllegalAccessException {
        field.setAccessible(true);
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            // Primitives keep their default value.
            if (!type.isPrimitive()) {
                field.set(instance, null);
            }
        } else if (type == String.class) {
            field.set(instance, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(instance, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(instance, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(instance, cursor.getShort(index));
        } else if (type == float.class || type == Float.class) {
            field.set(instance, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(instance, cursor.getDouble(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(instance, cursor.getInt(index) != 0);
        } else if (type == byte[].class) {
            field.set(instance, cursor.getBlob(index));
        } else {
            throw new IllegalArgumentException("Unsupported field type: " + field);
        }
    }
}
