package com.zalvonex.android.core.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns cursor rows into entities. No method here closes the cursor.
 */
public final class Cursors {

    private Cursors() {
    }

    /**
     * Every row from the first, whatever the cursor's position. A null or empty cursor gives an
     * empty list.
     */
    public static <T extends Entity> List<T> toList(Cursor cursor, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        if (cursor == null || !cursor.moveToFirst()) {
            return list;
        }
        do {
            list.add(Databases.toInstance(cursor, clazz));
        } while (cursor.moveToNext());
        return list;
    }

    /**
     * The first row, or null for a null or empty cursor.
     */
    public static <T extends Entity> T getFirst(Cursor cursor, Class<T> clazz) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        return Databases.toInstance(cursor, clazz);
    }
}
