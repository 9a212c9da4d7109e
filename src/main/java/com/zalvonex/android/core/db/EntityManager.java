/*
 * Declares database access keyed by Entity class: each call targets that class's table. Rows can
 * be picked by row id, by a where clause with bound arguments or by raw SQL, and come back as
 * mapped entities, counts or raw cursors. Rows are written through an entity or through
 * ContentValues, and a RemoteEntity goes through merge. The transaction calls and the two database
 * getters expose the underlying SQLite handle.
 */
package com.zalvonex.android.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Database access for {@link Entity} classes. See {@link AbstractEntityManager}.
 */
public interface EntityManager {

    /**
     * Opens a transaction; the interface itself sets no call order between this,
     * setTransactionSuccessful and endTransaction.
     */
    void beginTransaction();

    <T extends Entity> int count(Class<T> clazz, String where);

    <T extends Entity> int count(Class<T> clazz, String where, String[] whereArgs);

    /**
     * Returns a long, the width of a SQLite row id; Entity.setRowId names -1 as the id after a
     * failed insert.
     */
    long create(Entity entity);

    <T extends Entity> long create(Class<T> clazz, ContentValues values);

    <T extends Entity> int delete(Class<T> clazz, long rowId);

    <T extends Entity> int delete(Class<T> clazz, String where, String[] whereArgs);

    /**
     * Closes the transaction opened by beginTransaction.
     */
    void endTransaction();

    <T extends Entity> List<T> findAll(Class<T> clazz, String where, String[] whereArgs, String orderBy);

    <T extends Entity> T findByRowId(Class<T> clazz, long rowId);

    <T extends Entity> T findByRowId(Class<T> clazz, Long rowId);

    <T extends Entity> T findFirst(Class<T> clazz, String where, String[] whereArgs);

    <T extends Entity> T findFirstByField(Class<T> clazz, String fieldName, int value);

    <T extends Entity> T findFirstByField(Class<T> clazz, String fieldName, long value);

    <T extends Entity> T findFirstByField(Class<T> clazz, String fieldName, String value);

    /**
     * @return database cursor - NOTE: you <em>must</em> close the cursor manually
     */
    <T extends Entity> Cursor getCursor(Class<T> clazz, String where, String[] whereArgs, String orderBy);

    /**
     * @return database cursor - NOTE: you <em>must</em> close the cursor manually
     */
    <T extends Entity> Cursor getRawQueryCursor(Class<T> clazz, String sql, String[] sqlArgs);

    /**
     * Gives direct access to SQLite; SQL run on it bypasses the reflective column mapping used by
     * the entity methods.
     */
    SQLiteDatabase getReadableDatabase();

    /**
     * Same as getReadableDatabase but for writes, again outside the entity mapping.
     */
    SQLiteDatabase getWritableDatabase();

    <T extends RemoteEntity> long merge(T object);

    <T extends Entity> List<T> rawQuery(Class<T> clazz, String sql, String[] sqlArgs);

    <T extends Entity> T rawQueryFirst(Class<T> clazz, String sql, String[] sqlArgs);

    /**
     * Marks the open transaction for commit before endTransaction is called.
     */
    void setTransactionSuccessful();

    <T extends Entity> int update(Class<T> clazz, long rowId, ContentValues values);

    <T extends Entity> int update(T entity);

    <T extends Entity> int update(Class<T> clazz, String where, String[] whereArgs, ContentValues values);
}
