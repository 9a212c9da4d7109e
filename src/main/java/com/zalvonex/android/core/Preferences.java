/*
 * Typed reads and writes on SharedPreferences. Enums are stored as their name() string and looked
 * up again by exact name. The nullable put overloads write nothing for null, which leaves any
 * earlier value under the key in place. None of the put methods commit, so the caller must apply
 * or commit the editor.
 */
package com.zalvonex.android.core;

import android.content.SharedPreferences;

import java.util.Set;

public final class Preferences {

    private Preferences() {
    }

    public static <T extends Enum<T>> T get(SharedPreferences prefs, String key, Class<T> clazz) {
        Check.notNull(prefs);
        Check.notNull(key);
        Check.notNull(clazz);

        // A missing or empty string gives null rather than an exception.
        String string = prefs.getString(key, null);
        if ((string == null) || string.length() == 0) {
            return null;
        }

        T[] constants = clazz.getEnumConstants();
        if (constants == null) {
            return null;
        }

        // Exact, case-sensitive comparison with name(); a stored name that no constant has any
        // longer yields null.
        for (T constant : constants) {
            if (string.equals(constant.name())) {
                return constant;
            }
        }

        return null;
    }

    public static void put(SharedPreferences.Editor editor, String key, String value) {
        Check.notNull(editor);
        Check.notNull(key);

        if (value != null) {
            editor.putString(key, value);
        }
    }

    public static String safeString(SharedPreferences prefs, String key, String defaultValue) {
        Check.notNull(prefs);
        Check.notNull(key);

        // Any exception from getString, such as the ClassCastException raised when the key holds a
        // non-string value, gives null here, not defaultValue.
        try {
            return prefs.getString(key, defaultValue);
        } catch (Exception ex) {
            return null;
        }
    }

    public static void put(SharedPreferences.Editor editor, String key, boolean value) {
        Check.notNull(editor);
        Check.notNull(key);

        editor.putBoolean(key, value);
    }

    public static void put(SharedPreferences.Editor editor, String key, int value) {
        Check.notNull(editor);
        Check.notNull(key);

        editor.putInt(key, value);
    }

    public static void put(SharedPreferences.Editor editor, String key, Integer value) {
        Check.notNull(editor);
        Check.notNull(key);

        if (value != null) {
            editor.putInt(key, value);
        }
    }

    public static void put(SharedPreferences.Editor editor, String key, long value) {
        Check.notNull(editor);
        Check.notNull(key);

        editor.putLong(key, value);
    }

    public static void put(SharedPreferences.Editor editor, String key, Long value) {
        Check.notNull(editor);
        Check.notNull(key);

        if (value != null) {
            editor.putLong(key, value);
        }
    }

    /**
     * Writes name(), the form get reads back, so a constant RED is stored as "RED".
     */
    public static <T extends Enum<T>> void put(SharedPreferences.Editor editor, String key, T value) {
        Check.notNull(editor);
        Check.notNull(key);

        if (value != null) {
            editor.putString(key, value.name());
        }
    }

    public static void put(SharedPreferences.Editor editor, String key, Set<String> value) {
        Check.notNull(editor);
        Check.notNull(key);

        if (value != null) {
            editor.putStringSet(key, value);
        }
    }
}
