/*
 * Gives a subclass typed create, read, update, delete and count operations on one SQLite table,
 * whose name and column list are computed once from the entity class. Every operation asks the
 * subclass for a SQLiteOpenHelper through getOpenHelper, takes a readable or writable database
 * from it, and runs one statement. It then hands the cursor, database and helper to
 * Closeables.close in a finally block, so no connection outlives a call. Writes strip "_id" from
 * the values, leaving the row key to the database, and the args overloads build the string arrays
 * that bind to "?" placeholders.
 */
package com.zalvonex.android.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvonex.android.core.Arrays;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Closeables;
import com.zalvonex.android.core.Strings;

import java.util.List;

public abstract class AbstractRepositoryImpl<T extends Entity> {
    
    /**
     * CONFLICT_FAIL makes a constraint violation end the insert or update with an error instead of
     * replacing the existing row or silently skipping it.
     */
    private static final int CONFLICT_ALGO = SQLiteDatabase.CONFLICT_FAIL;

    private final Context context;
    /**
     * Entity class used to turn result rows back into instances in findAll and findFirst.
     */
    private final Class<T> clazz;
    private final String tableName;
    /**
     * Columns requested by findAll and findFirst; countAll does not use them.
     */
    private final String[] columns;
    
    public AbstractRepositoryImpl(Context context, Class<T> clazz) {
        Check.notNull(context);
        Check.notNull(clazz);
        this.context = context;
        this.clazz = clazz;
        this.tableName = Tables.getName(clazz);
        this.columns = Databases.getColumns(clazz);
    }

    /**
     * Wraps values as selection arguments for "?" placeholders, in the order given; numbers become
     * their decimal text, so args(42L, "x") yields {"42", "x"}, and every other overload follows
     * the same rule.
     */
    public final String[] args(final int first) {
        return new String[] {
            String.valueOf(first)
        };
    }
    
    public final String[] args(final int first, final int second) {
        return new String[] {
            String.valueOf(first),
            String.valueOf(second)
        };
    }

    public final String[] args(final int first, final long second) {
        return new String[] {
            String.valueOf(first),
            String.valueOf(second)
        };
    }

    public final String[] args(final int first, final String second) {
        return new String[] {
            String.valueOf(first),
            second
        };
    }

    public final String[] args(final long first) {
        return new String[] {
            String.valueOf(first)
        };
    }

    public final String[] args(final long first, final int second) {
        return new String[] {
            String.valueOf(first),
            String.valueOf(second)
        };
    }

    public final String[] args(final long first, final long second) {
        return new String[] {
            String.valueOf(first),
            String.valueOf(second)
        };
    }

    public final String[] args(final long first, final String second) {
        return new String[] {
            String.valueOf(first),
            second
        };
    }

    public final String[] args(final String first) {
        return new String[] {
            first
        };
    }
    
    public final String[] args(final String first, final int second) {
        return new String[] {
            first,
            String.valueOf(second)
        };
    }
    
    public final String[] args(final String first, final long second) {
        return new String[] {
            first,
            String.valueOf(second)
        };
    }
    
    public final String[] args(final String first, final String second) {
        return new String[] {
            first,
            second
        };
    }    

    /**
     * Inserts the entity and returns the row id the database assigned, or -1 as
     * insertWithOnConflict reports when no row was written.
     */
    public long create(final T entity) {
        Check.notNull(entity);
        final Context context = this.context;
        SQLiteDatabase db = null;
        SQLiteOpenHelper helper = null;
        try {
            helper = this.getOpenHelper(context);
            db = helper.getWritableDatabase();
            final ContentValues values = entity.toContentValues();
            // Don't allow the Id to be inserted.
            // Let the database decide instead.
            values.remove("_id");
            return db.insertWithOnConflict(this.tableName, null, values,
                CONFLICT_ALGO);
        } finally {
            Closeables.close(db);
            Closeables.close(helper);
        }
    }
    
    /**
     * Inserts each element with its own call to create, so each insert opens and closes its own
     * database and there is no transaction: rows written before a failure stay. Only ids of zero
     * or more are counted, so three elements where the second returns -1 give 2; an empty array
     * returns 0 without opening the database.
     */
    public int create(final T[] array) {
        if (Arrays.isEmpty(array)) {
            return 0;
        }
        int n = 0;
        for (final T t : array) {
            final long id = this.create(t);
            if (id >= 0) {
                ++n;
            }
        }
        return n;
    }
    
    /**
     * Returns the number of rows removed, 0 when no row has that id; ids below one are rejected by
     * Check.positive before the database is opened.
     */
    public int delete(final long id) {
        Check.positive(id);
        final Context context = this.context;
        SQLiteDatabase db = null;
        SQLiteOpenHelper helper = null;
        try {
            helper = this.getOpenHelper(context);
            db = helper.getWritableDatabase();
            return db.delete(this.tableName, "_id = ?", this.args(id));
        } finally {
            Closeables.close(db);
            Closeables.close(helper);
        }
    }

    public final int deleteAll() {
        final Context context = this.context;
        Check.notNull(context);
        SQLiteDatabase db = null;
        SQLiteOpenHelper helper = null;
        try {
            helper = this.getOpenHelper(context);
            db = helper.getWritableDatabase();
            // A where clause of "1" matches every row and makes SQLiteDatabase.delete return how
            // many rows it removed.
            return db.delete(this.tableName, "1", null);
        }
        finally {
            Closeables.close(db);
            Closeables.close(helper);
        }
    }

    /**
     * Returns every matching row as T in sortOrder, or null rather than an empty list when nothing
     * matches; selection and selectionArgs reach the query unchanged, so a null selection reads
     * the whole table.
     */
    public List<T> findAll(final String selection,
            final String[] selectionArgs, final String sortOrder) {
        final Context context = this.context;
        SQLiteDatabase db = null;
        SQLiteOpenHelper helper = null;
        Cursor cursor = null;
        try {
            helper = this.getOpenHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(this.tableName, this.columns, selection,
                selectionArgs, null, null, sortOrder);
            // moveToFirst is false on an empty result, which yields the null; otherwise
            // Cursors.toList receives the cursor already on its first row.
            return (cursor != null && cursor.moveToFirst()) ? Cursors
                .toList(cursor, this.clazz) : null;
        } finally {
            Closeables.close(cursor);
            Closeables.close(db);
            Closeables.close(helper);
        }
    }
    
    /**
     * Primary-key lookup through findFirstByField, so a missing row gives null; ids below one are
     * rejected.
     */
    public final T findByRowId(long id) {
        Check.positive(id);
        return this.findFirstByField("_id", id);
    }

    /**
     * Runs the query without a limit or an ordering and converts only the row the cursor lands on
     * first, so when several rows match, the database decides which one is returned; null when
     * none match.
     */
    public T findFirst(final String selection, final String[] selectionArgs) {
        final Context context = this.context;
        SQLiteDatabase db = null;
        SQLiteOpenHelper helper = null;
        Cursor cursor = null;
        try {
            // Execute the query.
            helper = this.getOpenHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query(this.tableName, this.columns, selection,
                selectionArgs, null, null, null);
            // Extract the object.
            return (cursor != null && cursor.moveToFirst()) ? Databases.toInstance(
                cursor, this.clazz) : null;
        } finally {
            Closeables.close(cursor);
            Closeables.close(db);
            Closeables.close(helper);
        }
    }
    
    /**
     * Builds the clause field + "=?", so the field name enters the SQL as written while only the
     * value is bound; field "age" with value 30 queries "age=?" with {"30"}.
     */
    public T findFirstByField(final String field, final int value) {
        Check.notEmpty(field);
        return this.findFirst(field + "=?", new String[] {
            Integer.toString(value)
        });
    }
    
    public T findFirstByField(final String field, final long value) {
        Check.notEmpty(field);
        return this.findFirst(field + "=?", new String[] {
            Long.toString(value)
        });
    }
    
    public T findFirstByField(final String field, final String value) {
        Check.notEmpty(field);
        return this.findFirst(field + "=?", new String[] {
            value
        });
    }
    
    /**
     * Booleans are bound as "1" or "0", matching columns that store them as integers.
     */
    public T findFirstByField(final String field, final boolean value) {
        Check.notEmpty(field);
        return this.findFirst(field + "=?", new String[] {
            value ? "1" : "0"
        });
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Called once per operation with the stored context; the helper it returns is handed to
     * Closeables.close when that operation finishes.
     */
    public abstract SQLiteOpenHelper getOpenHelper(Context context);

    public final String getTableName() {
        return this.tableName;
    }
    
    /**
     * Rewrites the row with the given id from the entity's values and returns the number of rows
     * changed, 0 when the id does not exist; "_id" is removed so the key itself is never
     * rewritten.
     */
    public int update(final long id, final T entity) {
        Check.positive(id);
        Check.notNull(entity);
        final Context context = this.context;
        SQLiteDatabase db = null;
        SQLiteOpenHelper helper = null;
        try {
            helper = this.getOpenHelper(context);
            db = helper.getWritableDatabase();
            final ContentValues values = entity.toContentValues();
            values.remove("_id");
            return db.updateWithOnConflict(this.tableName, values, "_id = ?",
                this.args(id), CONFLICT_ALGO);
        } finally {
            Closeables.close(db);
            Closeables.close(helper);
        }
    }
    
    /**
     * Applies values to every row matching selection and returns the count; at least one value is
     * required, and "_id" is removed from the caller's own ContentValues object, so the caller
     * sees it gone afterwards.
     */
    public int update(final String selection, final String[] selectionArgs,
            final ContentValues values) {
        Check.notNull(values);
        Check.positive(values.size());
        final Context context = this.getContext();
        SQLiteDatabase db = null;
        SQLiteOpenHelper helper = null;
        try {
            helper = this.getOpenHelper(context);
            db = helper.getWritableDatabase();
            values.remove("_id");
            return db.updateWithOnConflict(this.tableName, values, selection,
                selectionArgs, CONFLICT_ALGO);
        } finally {
            Closeables.close(db);
            Closeables.close(helper);
        }
    }
    
    /**
     * A null selection leaves out the WHERE clause, so the whole table is counted.
     */
    public final int countAll() {
        return countAll(null);
    }

    /**
     * Returns the count of all rows matching the provided criteria. If the selection param is
     * empty, the method counts all the rows of the table.
     * @param  selection The selection clause.
     * @return           The number of matching rows.
     */
    public final int countAll(final String selection) {
        
        // Execute the query.
        final Context context = this.context;
        SQLiteDatabase db = null;
        SQLiteOpenHelper helper = null;
        Cursor cursor = null;
        try {
            helper = this.getOpenHelper(context);
            db = helper.getReadableDatabase();
            // The selection is appended as raw SQL and no arguments are bound, so values must
            // already be written into it; selection "done = 1" produces SELECT COUNT (*) FROM
            // <table> WHERE done = 1.
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT COUNT (*) FROM ");
            sb.append(this.tableName);
            if (!Strings.isEmpty(selection)) {
                sb.append(" WHERE ");
                sb.append(selection);
            }
            // A COUNT query yields one row; 0 is returned only when the cursor is null or empty.
            cursor = db.rawQuery(sb.toString(), null);

            // Extract the count.
            return (cursor != null && cursor.moveToFirst()) ? cursor.getInt(0) : 0;
        } finally {
            Closeables.close(cursor);
            Closeables.close(db);
            Closeables.close(helper);
        }
    }
}
