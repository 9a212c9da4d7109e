package com.zalvonex.android.core;

import android.content.ContentValues;

/**
 * A collection of utility methods to help for {@link ContentValues}.
 */
public final class ContentValuesHelper {

    private static final char SEPARATOR = ',';

    private ContentValuesHelper() {
        // prevent instantiation
    }

    private static String join(int[] values) {
        if (values == null) {
            return null;
        }

        if (values.length == 0) {
            return "";
        }

        if (values.length == 1) {
            return String.valueOf(values[0]);
        }

        StringBuilder builder = new StringBuilder();
        builder.append(values[0]);
        for (int i = 1; i < values.length; i++) {
            builder.append(SEPARATOR);
            builder.append(values[i]);
        }
        return builder.toString();
    }

    /**
     * Puts a value into the {@link ContentValues}. <code>null</code> values are
     * interpreted as deletions.
     * 
     * @param values
     *            {@link ContentValues} object.
     * @param column
     *            column name.
     * @param value
     *            new value of the column.
     */
    public static void put(ContentValues values, String column, String value) {
        Check.notNull(values);
        Check.notEmpty(column);

        if (value == null) {
            values.remove(column);
        } else {
            values.put(column, value);
        }
    }

    /**
     * Puts a value into the {@link ContentValues}. <code>null</code> values are
     * interpreted as deletions.
     * 
     * @param values
     *            {@link ContentValues} object.
     * @param column
     *            column name.
     * @param value
     *            new value of the column.
     */
    public static void put(ContentValues values, String column, Integer value) {
        Check.notNull(values);
        Check.notEmpty(column);

        if (value == null) {
            values.remove(column);
        } else {
            values.put(column, value);
        }
    }

    /**
     * Puts a value into the {@link ContentValues}. <code>null</code> values are
     * interpreted as deletions.
     * 
     * @param values
     *            {@link ContentValues} object.
     * @param column
     *            column name.
     * @param value
     *            new value of the column.
     */
    public static void put(ContentValues values, String column, Long value) {
        Check.notNull(values);
        Check.notEmpty(column);

        if (value == null) {
            values.remove(column);
        } else {
            values.put(column, value);
        }
    }

    /**
     * Puts a value into the {@link ContentValues}. <code>null</code> values are
     * interpreted as deletions.
     * 
     * @param values
     *            {@link ContentValues} object.
     * @param column
     *            column name.
     * @param value
     *            new value of the column.
     */
    public static void put(ContentValues values, String column, Boolean value) {
        Check.notNull(values);
        Check.notEmpty(column);

        if (value == null) {
            values.remove(column);
        } else {
            values.put(column, value);
        }
    }

    /**
     * Puts a value into the {@link ContentValues}.
     * 
     * @param values
     *            {@link ContentValues} object.
     * @param column
     *            column name.
     * @param value
     *            new value of the column.
     * @param defaultValue
     *            value to be used for <code>null</code> values.
     */
    public static void put(ContentValues values, String column, Boolean value, boolean defaultValue) {
        Check.notNull(values);
        Check.notEmpty(column);

        if (value == null) {
            values.put(column, defaultValue);
        } else {
            values.put(column, value);
        }
    }

    /**
     * Puts a value into the {@link ContentValues}. <code>null</code> values are
     * interpreted as deletions.
     * 
     * @param values
     *            {@link ContentValues} object.
     * @param column
     *            column name.
     * @param value
     *            new value of the column.
     */
    public static void put(ContentValues values, String column, int[] value) {
        Check.notNull(values);
        Check.notEmpty(column);

        if (value == null) {
            values.remove(column);
        } else {
            values.put(column, join(value));
        }
    }
}
