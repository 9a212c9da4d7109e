package com.zalvonex.android.core.db;

import android.content.ContentValues;

/**
 * A row of a table. Implementations need a public no-argument constructor; their fields map to
 * the table's columns by name (see {@link Databases}) and the table name comes from
 * {@link Tables#getName(Class)}.
 */
public interface Entity {

    /**
     * @return a new, mutable {@link ContentValues} keyed by column name on every call; it may
     *         contain "_id", which callers remove
     */
    ContentValues toContentValues();

    /**
     * @param rowId the SQLite "_id", or -1 after a failed insert
     */
    void setRowId(long rowId);

    /**
     * @return the SQLite "_id"
     */
    long getRowId();
}
