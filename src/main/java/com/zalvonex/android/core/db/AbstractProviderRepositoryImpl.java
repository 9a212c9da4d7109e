package com.zalvonex.android.core.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Closeables;
import com.zalvonex.android.core.Strings;

import java.util.List;

/**
 * Repository over a ContentResolver URI. It opens no transactions; each call is one provider
 * request.
 */
public class AbstractProviderRepositoryImpl<T extends Entity> {

	private final Class<T> clazz;
	protected final ContentResolver contentResolver;
	private final Uri uri;
	private final String[] columns;

	/**
	 * @param clazz must not be <code>null</code>
	 * @param contentResolver must not be <code>null</code>
	 * @param uri must not be <code>null</code>
	 */
	public AbstractProviderRepositoryImpl(Class<T> clazz, ContentResolver contentResolver, Uri uri) {
		Check.notNull(clazz);
		Check.notNull(contentResolver);
		Check.notNull(uri);
		this.clazz = clazz;
		this.contentResolver = contentResolver;
		this.uri = uri;
		// Worked out once and used as the projection for every query.
		this.columns = Databases.getColumns(clazz);
	}

	/**
	 * @see ContentResolver#query(Uri, String[], String, String[], String)
	 */
	public int countAll(String where, String[] whereArgs) {
		Cursor cursor = null;
		try {
			// The count is read from the first column of the first row. It is 0 when the provider
			// returns no cursor or no row.
			cursor = contentResolver.query(uri, new String[] { "COUNT(*)" }, where, whereArgs, null);
			if (cursor == null) {
				return 0;
			}
			if (cursor.moveToFirst() == false) {
				return 0;
			}
			return cursor.getInt(0);
		}
		finally {
			Closeables.close(cursor);
		}
	}

	/**
	 * @param entity must not be <code>null</code>
	 * @see ContentResolver#insert(Uri, ContentValues)
	 */
	public long create(T entity) {
		Check.notNull(entity);

		final ContentValues values = entity.toContentValues();
		values.remove("_id");
		final Uri newUri = contentResolver.insert(uri, values);
		final long rowId = getId(newUri);
		// A negative id (no URI, no id or a bad id) is returned without touching the
		// entity.
		if (rowId < 0) {
			return rowId;
		}
		entity.setRowId(rowId);
		return rowId;
	}

	/**
	 * @see ContentResolver#bulkInsert(Uri, ContentValues[])
	 */
	public int create(T[] entities) {
		Check.notNull(entities);

		// An empty array returns 0 without calling the provider.
		if (entities.length == 0) {
			return 0;
		}
		final ContentValues[] values = new ContentValues[entities.length];
		for (int i = 0; i < values.length; i++) {
			// Elements must be non-null. Each gets its "_id" removed so the provider assigns ids.
			values[i] = entities[i].toContentValues();
			values[i].remove("_id");
		}
		// Returns the provider's count. The entities' row ids are not set.
		return contentResolver.bulkInsert(uri, values);
	}

	/**
	 * @see ContentResolver#delete(Uri, String, String[])
	 */
	public int delete(long rowId) {
		Check.positive(rowId);
		final String where = "_id = ?";
		final String[] whereArgs = args(rowId);
		return contentResolver.delete(uri, where, whereArgs);
	}

	/**
	 * @see ContentResolver#delete(Uri, String, String[])
	 */
	public int deleteAll() {
		// A null selection asks the provider to delete everything under uri.
		return contentResolver.delete(uri, null, null);
	}

	/**
	 * @see ContentResolver#query(Uri, String[], String, String[], String)
	 */
	public List<T> findAll(String where, String[] whereArgs, String orderBy) {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(uri, columns, where, whereArgs, orderBy);
			return Cursors.toList(cursor, clazz);
		}
		finally {
			Closeables.close(cursor);
		}
	}

	/**
	 * @see ContentResolver#query(Uri, String[], String, String[], String)
	 */
	public T findByRowId(long rowId) {
		// Unlike delete, rowId is not range-checked here.
		return findFirst("_id", rowId);
	}

	/**
	 * @see ContentResolver#query(Uri, String[], String, String[], String)
	 */
	public T findFirst(String fieldName, long value) {
		Check.notEmpty(fieldName);
		Cursor cursor = null;
		try {
			// fieldName is put into the selection as a column name and only value is bound.
			String where = fieldName + " = ?";
			String[] whereArgs = args(value);
			cursor = contentResolver.query(uri, columns, where, whereArgs, null);
			return Cursors.getFirst(cursor, clazz);
		}
		finally {
			Closeables.close(cursor);
		}
	}

	/**
	 * @see ContentResolver#query(Uri, String[], String, String[], String)
	 */
	public T findFirst(String where, String[] whereArgs, String sortOrder) {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(uri, columns, where, whereArgs, sortOrder);
			return Cursors.getFirst(cursor, clazz);
		}
		finally {
			Closeables.close(cursor);
		}
	}

	/**
	 * @param uri may be <code>null</code>
	 */
	public final long getId(Uri uri) {
		if (uri == null) {
			return -1;
		}
		// The id comes from the last path segment. A URI ending in "/12" gives 12.
		// No path, or a last segment that is not a number, gives -1.
		final String id = uri.getLastPathSegment();
		if (Strings.isEmpty(id)) {
			return -1;
		}
		try {
			return Long.parseLong(id);
		}
		catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * @param cursor must not be <code>null</code>
	 * @return new instance - NOTE: <em>you</em> must close the {@link Cursor} when finished reading
	 */
	public final T toEntity(Cursor cursor) {
		Check.notNull(cursor);
		// Reads the cursor's current row. The caller keeps ownership of the cursor.
		return Databases.toInstance(cursor, clazz);
	}

	/**
	 * @see ContentResolver#update(Uri, ContentValues, String, String[])
	 */
	public int update(T entity) {
		Check.notNull(entity);

		final ContentValues values = entity.toContentValues();
		values.remove("_id");
		final String where = "_id = ?";
		// The row id is not checked here. An id with no matching row updates nothing and returns
		// 0.
		final String[] whereArgs = args(entity.getRowId());
		return contentResolver.update(uri, values, where, whereArgs);
	}

	// utils to convert values to args
	public final String[] args(int value1) {
		return new String[] { String.valueOf(value1) };
	}

	public final String[] args(int value1, int value2) {
		return new String[] { String.valueOf(value1), String.valueOf(value2) };
	}

	public final String[] args(long value1) {
		return new String[] { String.valueOf(value1) };
	}

	public final String[] args(long value1, long value2) {
		return new String[] { String.valueOf(value1), String.valueOf(value2) };
	}

	public final String[] args(long value, String string) {
		return new String[] { String.valueOf(value), string };
	}

	public final String[] args(String string) {
		return new String[] { string };
	}

}
