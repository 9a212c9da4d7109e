/*
 * Caches each registered entity class's table name and column list at construction, then builds
 * SQLite counts, queries, inserts, updates and deletes from those cached values. All database
 * access goes through getOpenHelper, the one abstract method, via getReadableDatabase or
 * getWritableDatabase. Read methods open a cursor, turn the first row or all rows into entity
 * instances and close the cursor in a finally block; getCursor and getRawQueryCursor return the
 * open cursor instead. The transaction methods only forward to the writable database, so callers
 * must pair beginTransaction with endTransaction and call setTransactionSuccessful in between for
 * the work to commit.
 */
package com.zalvonex.android.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Closeables;
import com.zalvonex.android.core.Strings;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Template pattern of {@link EntityManager} - basic implementation for most database methods.<br/>
 * Subclasses must only implement {@link #getOpenHelper()}.<br/>
 * 
 * <pre>
 * public class MyDatabaseEntityManager extends AbstractEntityManager {
 * 
 * 	public MyDatabaseEntityManager(Context context) {
 * 		super(Arrays.<Class&lt;? extends Entity&gt;&gt; asList(House.class, Computer.class));
 * 		openHelper = new CacheDatabase(context);
 * 	}
 * 
 * 	&#064;Override
 * 	public SQLiteOpenHelper getOpenHelper() {
 * 		return openHelper;
 * 	}
 * 
 * }
 * </pre>
 * 
 * This also has the benefit of storing table name instead of using reflection, and generating queries only
 * once. Note that the fields in entity classes must NOT be renamed / changed to something else, since the
 * query will fail (obfuscation must be turned off if using Proguard).
 */
public abstract class AbstractEntityManager implements EntityManager {

	/**
	 * Used by every insert and update here, so a constraint violation fails that statement instead
	 * of replacing or ignoring rows.
	 */
	private static final int CONFLICT_ALGO = SQLiteDatabase.CONFLICT_FAIL;

	/**
	 * Both maps get the same keys in the constructor and are never changed afterwards; checkClass
	 * requires a class to be in both.
	 */
	private final Map<Class<? extends Entity>, String> entityTables;
	private final Map<Class<? extends Entity>, String[]> entityColumns;

	/**
	 * @param classes must not be <code>null</code> or empty
	 */
	public AbstractEntityManager(List<Class<? extends Entity>> classes) {
		Check.notEmpty(classes);
		entityTables = new HashMap<Class<? extends Entity>, String>();
		entityColumns = new HashMap<Class<? extends Entity>, String[]>();
		// A class listed twice just overwrites its entries with the same table and columns.
		for (final Class<? extends Entity> clazz : classes) {
			final String table = Tables.getName(clazz);
			entityTables.put(clazz, table);
			final String[] columns = Databases.getColumns(clazz);
			entityColumns.put(clazz, columns);
		}
	}

	/**
	 * Android nests these transactions: the outermost endTransaction commits only if every nested
	 * level called setTransactionSuccessful before its own endTransaction.
	 */
	@Override
	public void beginTransaction() {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
	}

	@Override
	public <T extends Entity> int count(Class<T> clazz, String where) {
		checkClass(clazz);
		String table = getTable(clazz);
		Cursor cursor = null;
		try {
			// The alias t lets a caller's where clause name columns as t.column; the where text is
			// appended as is, while values belong in whereArgs.
			String sql = "SELECT COUNT (*) FROM " + table + " t ";
			if (Strings.isEmpty(where) == false) {
				sql += " WHERE " + where;
			}
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			// A missing cursor or a result with no row counts as 0.
			if (cursor == null || cursor.moveToFirst() == false) {
				return 0;
			}
			return cursor.getInt(0);
		}
		finally {
			Closeables.close(cursor);
		}
	}

	@Override
	public <T extends Entity> int count(Class<T> clazz, String where, String[] whereArgs) {
		checkClass(clazz);
		String table = getTable(clazz);
		Cursor cursor = null;
		try {
			String sql = "SELECT COUNT (*) FROM " + table + " t ";
			if (Strings.isEmpty(where) == false) {
				sql += " WHERE " + where;
			}
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.rawQuery(sql, whereArgs);
			if (cursor == null || cursor.moveToFirst() == false) {
				return 0;
			}
			return cursor.getInt(0);
		}
		finally {
			Closeables.close(cursor);
		}
	}

	@Override
	public long create(Entity entity) {
		Check.notNull(entity);
		final String table = getTable(entity.getClass());
		final ContentValues values = entity.toContentValues();
		// Dropping _id lets SQLite assign the row id; the returned id, or -1 when the insert
		// reports failure, is then written back onto the entity.
		values.remove("_id");
		SQLiteDatabase db = getWritableDatabase();
		final long rowId = db.insertWithOnConflict(table, null, values, CONFLICT_ALGO);
		entity.setRowId(rowId);
		return rowId;
	}

	@Override
	public <T extends Entity> long create(Class<T> clazz, ContentValues values) {
		checkClass(clazz);
		Check.notNull(values);
		final String table = getTable(clazz);
		// The caller's ContentValues object itself loses its _id entry.
		values.remove("_id");
		SQLiteDatabase db = getWritableDatabase();
		return db.insertWithOnConflict(table, null, values, CONFLICT_ALGO);
	}

	@Override
	public <T extends Entity> int delete(Class<T> clazz, long rowId) {
		Check.notNull(clazz);
		Check.positive(rowId);
		final String table = getTable(clazz);
		String where = "_id=?";
		String[] whereArgs = Args.of(rowId);
		SQLiteDatabase db = getWritableDatabase();
		return db.delete(table, where, whereArgs);
	}

	@Override
	public <T extends Entity> int delete(Class<T> clazz, String where, String[] whereArgs) {
		Check.notNull(clazz);
		final String table = getTable(clazz);
		SQLiteDatabase db = getWritableDatabase();
		return db.delete(table, where, whereArgs);
	}

	@Override
	public void endTransaction() {
		SQLiteDatabase db = getWritableDatabase();
		db.endTransaction();
	}

	@Override
	public <T extends Entity> List<T> findAll(Class<T> clazz, String where, String[] whereArgs, String orderBy) {
		checkClass(clazz);
		Cursor cursor = null;
		try {
			cursor = getCursor(clazz, where, whereArgs, orderBy);
			// A missing or empty cursor yields the shared immutable empty list; otherwise
			// Cursors.toList is given a cursor already moved to the first row.
			if (cursor == null || cursor.moveToFirst() == false) {
				return Collections.emptyList();
			}
			return Cursors.toList(cursor, clazz);
		}
		finally {
			Closeables.close(cursor);
		}
	}

	@Override
	public <T extends Entity> T findByRowId(Class<T> clazz, long rowId) {
		checkClass(clazz);
		Check.positive(rowId);
		final String where = "_id=?";
		final String[] whereArgs = Args.of(rowId);
		return findFirst(clazz, where, whereArgs);
	}

	@Override
	public <T extends Entity> T findByRowId(Class<T> clazz, Long rowId) {
		checkClass(clazz);
		// A null id returns null without touching the database, while 0 or a negative id is
		// rejected.
		Check.nullOrPositive(rowId);
		if (rowId == null) {
			return null;
		}
		final String where = "_id=?";
		final String[] whereArgs = Args.of(rowId.longValue());
		return findFirst(clazz, where, whereArgs);
	}

	@Override
	public <T extends Entity> T findFirst(Class<T> clazz, String where, String[] whereArgs) {
		checkClass(clazz);
		Cursor cursor = null;
		try {
			cursor = getCursor(clazz, where, whereArgs, null);
			if (cursor == null || cursor.moveToFirst() == false) {
				return null;
			}
			return Databases.toInstance(cursor, clazz);
		}
		finally {
			Closeables.close(cursor);
		}
	}

	@Override
	public <T extends Entity> T findFirstByField(Class<T> clazz, String fieldName, int value) {
		checkClass(clazz);
		Check.notEmpty(fieldName);
		// The field name is inserted into the SQL as a column name, and only the value is bound
		// through whereArgs.
		String where = fieldName + "=?";
		String[] whereArgs = Args.of(value);
		return findFirst(clazz, where, whereArgs);
	}

	@Override
	public <T extends Entity> T findFirstByField(Class<T> clazz, String fieldName, long value) {
		checkClass(clazz);
		Check.notEmpty(fieldName);
		String where = fieldName + "=?";
		String[] whereArgs = Args.of(value);
		return findFirst(clazz, where, whereArgs);
	}

	@Override
	public <T extends Entity> T findFirstByField(Class<T> clazz, String fieldName, String value) {
		checkClass(clazz);
		Check.notEmpty(fieldName);
		String where = fieldName + "=?";
		String[] whereArgs = Args.of(value);
		return findFirst(clazz, where, whereArgs);
	}

	/**
	 * @param clazz must not be <code>null</code>
	 * @param where may be <code>null</code>
	 * @param whereArgs may be <code>null</code>
	 * @param orderBy may be <code>null</code>
	 * @return database cursor - NOTE: you <em>must</em> close the cursor manually
	 */
	@Override
	public <T extends Entity> Cursor getCursor(Class<T> clazz, String where, String[] whereArgs, String orderBy) {
		checkClass(clazz);
		String table = getTable(clazz);
		String[] columns = getColumns(clazz);
		SQLiteDatabase db = getReadableDatabase();
		// No selection arguments, grouping or having clause; only the cached columns of the
		// registered class are selected.
		return db.query(table, columns, where, whereArgs, null, null, orderBy);
	}

	@Override
	public <T extends Entity> Cursor getRawQueryCursor(Class<T> clazz, String sql, String[] sqlArgs) {
		checkClass(clazz);
		Check.notEmpty(sql);
		String table = getTable(clazz);
		String[] columns = getColumns(clazz);
		// Builds a select of every cached column on alias t and appends the caller's sql, so sql
		// must be what follows FROM. With columns {_id, name}, table house and sql "WHERE
		// t.name=?", the result is "SELECT t._id, t.name FROM house t WHERE t.name=?".
		StringBuilder builder = new StringBuilder("SELECT ");
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				builder.append(", ");
			}
			builder.append("t.").append(columns[i]);
		}
		builder.append(" FROM ").append(table).append(" t ").append(sql);
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery(builder.toString(), sqlArgs);
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		return getOpenHelper().getReadableDatabase();
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		return getOpenHelper().getWritableDatabase();
	}

	@Override
	public <T extends RemoteEntity> long merge(T object) {
		Check.notNull(object);
		Check.positive(object.getRemoteId());
		final Class<T> clazz = (Class<T>) object.getClass();
		final T oldEntity = findFirstByField(clazz, "remote_id", object.getRemoteId());
		if (oldEntity == null) {
			return create(object);
		}
		final int updated = update(clazz, oldEntity.getRowId(), object.toContentValues());
		if (updated > 0) {
			return oldEntity.getRowId();
		}
		// Reached when the row found by remote_id was updated but updateWithOnConflict reported
		// zero changed rows.
		return -1;
	}

	@Override
	public <T extends Entity> List<T> rawQuery(Class<T> clazz, String sql, String[] sqlArgs) {
		checkClass(clazz);
		Check.notEmpty(sql);
		Cursor cursor = null;
		try {
			cursor = getRawQueryCursor(clazz, sql, sqlArgs);
			// An empty result gives an empty list, as in findAll.
			if (cursor == null || cursor.moveToFirst() == false) {
				return Collections.emptyList();
			}
			return Cursors.toList(cursor, clazz);
		}
		finally {
			Closeables.close(cursor);
		}
	}

	@Override
	public <T extends Entity> T rawQueryFirst(Class<T> clazz, String sql, String[] sqlArgs) {
		checkClass(clazz);
		Check.notEmpty(sql);
		Cursor cursor = null;
		try {
			cursor = getRawQueryCursor(clazz, sql, sqlArgs);
			// Only the first row is read, so an orderBy or limit inside sql decides which row that
			// is.
			if (cursor == null || cursor.moveToFirst() == false) {
				return null;
			}
			return Databases.toInstance(cursor, clazz);
		}
		finally {
			Closeables.close(cursor);
		}
	}

	@Override
	public void setTransactionSuccessful() {
		SQLiteDatabase db = getWritableDatabase();
		db.setTransactionSuccessful();
	}

	@Override
	public <T extends Entity> int update(Class<T> clazz, long rowId, ContentValues values) {
		checkClass(clazz);
		Check.positive(rowId);
		// The Check calls run before _id is removed, so values holding only _id pass them but then
		// update with an empty set.
		Check.notEmpty(values);
		final String table = getTable(clazz);
		final String where = "_id=?";
		final String[] whereArgs = Args.of(rowId);

		values.remove("_id");
		final SQLiteDatabase db = getWritableDatabase();
		return db.updateWithOnConflict(table, values, where, whereArgs, CONFLICT_ALGO);
	}

	@Override
	public <T extends Entity> int update(T entity) {
		Check.notNull(entity);
		// The entity must already have a row id, meaning it was created or loaded before.
		Check.positive(entity.getRowId());
		final String table = getTable(entity.getClass());
		final ContentValues values = entity.toContentValues();
		// The row is located by the entity's own row id, and that id is taken out of the written
		// values so it stays the same.
		values.remove("_id");
		final String where = "_id=?";
		final String[] whereArgs = Args.of(entity.getRowId());
		final SQLiteDatabase db = getWritableDatabase();
		return db.updateWithOnConflict(table, values, where, whereArgs, CONFLICT_ALGO);
	}

	@Override
	public <T extends Entity> int update(Class<T> clazz, String where, String[] whereArgs, ContentValues values) {
		Check.notNull(clazz);
		Check.notEmpty(values);
		final String table = getTable(clazz);
		// where and whereArgs go to SQLite unchanged; a null where updates every row of the table.
		values.remove("_id");
		final SQLiteDatabase db = getWritableDatabase();
		return db.updateWithOnConflict(table, values, where, whereArgs, CONFLICT_ALGO);
	}

	/**
	 * Called on every read, write and transaction call, so the transaction methods and the queries
	 * only share a transaction when the same helper and database come back each time.
	 */
	public abstract SQLiteOpenHelper getOpenHelper();

	/**
	 * Throws IllegalArgumentException for any class not passed to the constructor, before the
	 * database is opened.
	 */
	private void checkClass(Class<? extends Entity> clazz) {
		Check.notNull(clazz);
		if (entityTables.containsKey(clazz) == false || entityColumns.containsKey(clazz) == false) {
			throw new IllegalArgumentException("Unknown entity: " + clazz);
		}
	}

	private String[] getColumns(Class<? extends Entity> clazz) {
		Check.notNull(clazz);
		String[] columns = entityColumns.get(clazz);
		Check.notEmpty(columns);
		return columns;
	}

	/**
	 * For an unregistered class the lookup gives null and only the Check.notEmpty call here stands
	 * between that and the SQL.
	 */
	private String getTable(Class<? extends Entity> clazz) {
		Check.notNull(clazz);
		String table = entityTables.get(clazz);
		Check.notEmpty(table);
		return table;
	}

}
