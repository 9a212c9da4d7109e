package com.zalvonex.android.core.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Closeables;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@SuppressWarnings("nls")
public abstract class AbstractTableProvider<T extends Entity> extends ContentProvider {
    
    private static final String TAG = "AbstractTableProvider";
    
    /**
     * Lookup set for checkColumns, built from the same column list; matching against it is
     * case-sensitive.
     */
    private final Set<String> columnSet;
    private final String[] columns;
    private final String table;
    private final String authority;
    private final String baseUrl;
    private final Uri uri;
    /**
     * Assigned in onCreate and used by every operation, so a call before onCreate finds it null.
     */
    private SQLiteOpenHelper helper;

    public AbstractTableProvider(final Class<T> clazz, final String authority, final String baseUrl) {
        Check.notNull(clazz);
        Check.notEmpty(authority);
        Check.notEmpty(baseUrl);
        this.columns = Databases.getColumns(clazz);
        this.columnSet = new HashSet<String>(Arrays.asList(this.columns));
        this.table = Tables.getName(clazz);
        this.authority = authority;
        this.baseUrl = baseUrl;
        this.uri = Uri.parse("content://" + authority + "/" + baseUrl);
    }
    
    /**
     * Each projection entry must be a known column or count(*) in any letter case; a null
     * projection is rejected, so callers must name their columns.
     */
    private void checkColumns(final String[] projection) {
        Check.notNull(projection);
        for (final String column : projection) {
            Check.notEmpty(column);
            if (!"count(*)".equals(column.toLowerCase(Locale.ENGLISH))
                    && !this.columnSet.contains(column)) {
                throw new IllegalArgumentException("Unknown column in projection: "
                        + column);
            }
        }
    }

    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] allValues) {
        this.checkUri(uri);
        Check.notNull(allValues);
        if (allValues.length == 0) {
            return 0;
        }

        // Execute the insertion.
        SQLiteDatabase db = null;
        try {
            db = this.helper.getWritableDatabase();
            db.beginTransaction();
            int n = 0;
            for (final ContentValues values : allValues) {
                if (values != null) {
                    values.remove("_id");
                    final long id = db.insert(this.table, null, values);
                    if (id > 0L) {
                        ++n;
                    }
                }
            }
            db.setTransactionSuccessful();
            this.getContext().getContentResolver().notifyChange(uri, null);
            return n;
        } catch (Exception ex) {
            Log.e(TAG, "Could not complete the bulk insert", ex);
            return 0;
        } finally {
            if (db != null) {
                db.endTransaction();
                Closeables.close(db);
            }
        }
    }
    
    /**
     * Only the exact provider URI passes; a row URI such as the one insert returns, with an id
     * appended, is refused.
     */
    private void checkUri(final Uri uri) {
        Check.that(this.uri.equals(uri));
    }

    public abstract SQLiteOpenHelper createHelper(final Context context);

    @Override
    public int delete(final Uri uri, String selection, String[] selectionArgs) {
        this.checkUri(uri);
        
        // Execute the deletion.
        SQLiteDatabase db = null;
        try {
            db = this.helper.getWritableDatabase();
            db.beginTransaction();
            // A null selection becomes "1" so every row is deleted and counted.
            final int n = db.delete(this.table, (selection == null) ? "1" : selection,
                selectionArgs);
            this.getContext().getContentResolver().notifyChange(uri, null);
            if (selection == null) {
                // Removing all rows of the table. Remove auto-increment sequence.
                final String sql = "DELETE FROM SQLITE_SEQUENCE WHERE NAME = ?";
                // Runs in the same transaction as the row deletion, so if it fails the deletion is
                // rolled back too and 0 is returned.
                db.execSQL(sql, new String[] { this.table });
            }
            db.setTransactionSuccessful();
            return n;
        } catch (Exception ex) {
            Log.e(TAG, "Could not complete the delete", ex);
            return 0;
        } finally {
            if (db != null) {
                db.endTransaction();
                Closeables.close(db);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for the URI.
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        this.checkUri(uri);
        Check.notNull(values);
        
        // Don't allow the Id to be inserted.
        // Let the database decide instead.
        values.remove("_id");
        
        // Execute the insertion.
        SQLiteDatabase db = null;
        try {
            db = this.helper.getWritableDatabase();
            // db.insert reports failure as -1, which gives a null result here; exceptions from
            // opening the database are not caught and reach the caller.
            final long id = db.insert(this.table, null, values);
            if (id < 0) {
                // Insertion failed.
                return null;
            }
            
            // Create and return the URI for the newly created record.
            this.getContext().getContentResolver().notifyChange(uri, null);
            return Uri.parse("content://" + this.authority + "/"
                    + this.baseUrl + "/" + id);
        }
        finally {
            Closeables.close(db);
        }
    }

    @Override
    public boolean onCreate() {
        // The helper is created once, with the provider's context, and reused for every later
        // call.
        this.helper = this.createHelper(this.getContext());
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        this.checkUri(uri);
        this.checkColumns(projection);
        
        // Execute the query.
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(this.table);
        // Strict mode makes the builder check the selection before running the query.
        builder.setStrict(true);
        final Cursor cursor = builder.query(this.helper.getReadableDatabase(), projection,
            selection, selectionArgs, null, null, sortOrder);
        // The cursor belongs to the caller and watches this URI, so notifyChange from the write
        // methods reaches its observers.
        cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        this.checkUri(uri);
        Check.notNull(values);
        
        // Don't allow the Id to be modified.
        values.remove("_id");
        
        // Execute the update.
        SQLiteDatabase db = null;
        final int n;
        try {
            db = this.helper.getWritableDatabase();
            db.beginTransaction();
            n = db.update(this.table, values, selection, selectionArgs);
            // A negative count skips setTransactionSuccessful, so endTransaction rolls back and -1
            // is returned without notifying; exceptions are not caught and propagate after the
            // rollback.
            if (n < 0) {
                // Execution failed.
                return -1;
            }
            db.setTransactionSuccessful();
        }
        finally {
            if (db != null) {
                db.endTransaction();
                Closeables.close(db);
            }
        }
        // Observers are notified only after the transaction has ended and committed.
        this.getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }
}
