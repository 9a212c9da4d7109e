package com.zalvonex.android.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * Helper methods for closing various closeables.
 */
@SuppressWarnings("unused")
public final class Closeables {

    private static final String TAG = "Closeables";

    private Closeables() {
    }

    /**
     * Closes the {@link SQLiteDatabase} in a null-safe way, ignoring any exceptions.
     *
     * @param database Database to close.
     */
    public static void close(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {
                Log.w(TAG, "Got Exception while closing an SQLiteDatabase.", e);
            }
        }
    }

    /**
     * Closes the {@link SQLiteOpenHelper} in a null-safe way, ignoring any exceptions.
     *
     * @param helper Helper to close.
     */
    public static void close(SQLiteOpenHelper helper) {
        if (helper != null) {
            try {
                helper.close();
            } catch (Exception e) {
                Log.w(TAG, "Got Exception while closing an SQLiteOpenHelper.", e);
            }
        }
    }

    /**
     * Closes the {@link Cursor} in a null-safe way, ignoring any exceptions.
     *
     * @param cursor Cursor to close.
     */
    public static void close(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.w(TAG, "Got Exception while closing an Cursor.", e);
            }
        }
    }

    /**
     * Closes the {@code closeable}, ignoring any checked exceptions. Does nothing
     * if {@code closeable} is {@code null}.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.w(TAG, "Got Exception while closing a Closeable.", e);
            }
        }
    }
}
