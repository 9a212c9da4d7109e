package com.zalvonex.android.core.db;

import android.content.ContentValues;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Strings;

import java.util.List;

/**
 * Template pattern for entity repositories - all methods begin and end transaction.<br/>
 * Subclasses must only implement {@link #getEntityManager()}.
 * 
 * <pre>
 * public class HouseRepository extends AbstractEntityRepository&lt;House&gt; {
 *
 * 	public HouseRepository(EntityManager entityManager) {
 * 		super(House.class);
 * 		this.entityManager = entityManager;
 * 	}
 * 
 * 	&#064;Override
 * 	public EntityManager getEntityManager() {
 * 		return entityManager;
 * 	}
 * 
 * }
 * </pre>
 */
public abstract class AbstractEntityRepository<T extends Entity> {

	private final Class<T> clazz;

	/**
	 * @param clazz must not be <code>null</code>
	 */
	public AbstractEntityRepository(Class<T> clazz) {
		Check.notNull(clazz);
		this.clazz = clazz;
	}

	/**
	 * @see EntityManager#count(Class, String)
	 */
	public int count(String where) {
		// Each method runs one manager call in its own transaction. endTransaction in finally
		// rolls back unless setTransactionSuccessful was reached, so an exception commits nothing.
		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			final int rowCount = entityManager.count(getClazz(), where);
			// Reads always mark success, so a read nested in a caller's transaction never forces
			// that transaction to roll back.
			entityManager.setTransactionSuccessful();
			return rowCount;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @see EntityManager#count(Class, String, String[])
	 */
	public int count(String where, String[] whereArgs) {
		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			final int rowCount = entityManager.count(getClazz(), where, whereArgs);
			entityManager.setTransactionSuccessful();
			return rowCount;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @param entity must not be <code>null</code>
	 * @see EntityManager#create(Entity)
	 */
	public long create(T entity) {
		Check.notNull(entity);

		long rowId = -1;
		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			rowId = entityManager.create(entity);
			// Only a positive row id commits. On -1 the insert is rolled back and -1 is returned.
			if (rowId > 0) {
				entityManager.setTransactionSuccessful();
			}
			return rowId;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @see EntityManager#create(Class, ContentValues)
	 */
	public long create(ContentValues values) {
		Check.notNull(values);

		long rowId = -1;
		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			rowId = entityManager.create(getClazz(), values);
			if (rowId > 0) {
				entityManager.setTransactionSuccessful();
			}
			return rowId;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @see EntityManager#delete(Class, long)
	 */
	public int delete(long rowId) {
		Check.positive(rowId);

		int deleted = 0;
		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			// Success is marked even when nothing is deleted, so a nested call never rolls back a
			// caller's transaction.
			deleted = entityManager.delete(getClazz(), rowId);
			entityManager.setTransactionSuccessful();
			return deleted;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @see EntityManager#delete(Class, String, String[])
	 */
	public int delete(String whereClause, String[] whereArgs) {
		if (Strings.isEmpty(whereClause)) {
			// "1" is always true, so an empty clause deletes every row and returns how many were
			// deleted.
			whereClause = "1";
		}
		int deleted = 0;
		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			deleted = entityManager.delete(getClazz(), whereClause, whereArgs);
			entityManager.setTransactionSuccessful();
			return deleted;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @see EntityManager#findAll(Class, String, String[], String)
	 */
	public List<T> findAll(String where, String[] whereArgs, String orderBy) {
		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			List<T> result = entityManager.findAll(getClazz(), where, whereArgs, orderBy);
			entityManager.setTransactionSuccessful();
			return result;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @param rowId may be <code>null</code>
	 * @see EntityManager#findByRowId(Class, long)
	 */
	public T findByRowId(Long rowId) {
		Check.nullOrPositive(rowId);

		// Returns null without opening a transaction.
		if (rowId == null) {
			return null;
		}
		return findByRowId(rowId.longValue());
	}

	/**
	 * @see EntityManager#findByRowId(Class, long)
	 */
	public T findByRowId(long rowId) {
		Check.positive(rowId);

		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			T result = entityManager.findByRowId(getClazz(), rowId);
			entityManager.setTransactionSuccessful();
			return result;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @see EntityManager#findFirst(Class, String, String[])
	 */
	public T findFirst(String where, String[] whereArgs) {
		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			T result = entityManager.findFirst(getClazz(), where, whereArgs);
			entityManager.setTransactionSuccessful();
			return result;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @param fieldName must not be <code>null</code> nor <code>empty</code>
	 * @see EntityManager#findFirstByField(Class, String, String)
	 */
	public T findFirstByField(String fieldName, String value) {
		Check.notEmpty(fieldName);

		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			T result = entityManager.findFirstByField(getClazz(), fieldName, value);
			entityManager.setTransactionSuccessful();
			return result;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @param fieldName must not be <code>null</code> nor <code>empty</code>
	 * @see EntityManager#findFirstByField(Class, String, long)
	 */
	public T findFirstByField(String fieldName, long value) {
		Check.notEmpty(fieldName);

		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			T result = entityManager.findFirstByField(getClazz(), fieldName, value);
			entityManager.setTransactionSuccessful();
			return result;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @param fieldName must not be <code>null</code> nor <code>empty</code>
	 * @see EntityManager#findFirstByField(Class, String, int)
	 */
	public T findFirstByField(String fieldName, int value) {
		Check.notEmpty(fieldName);

		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			T result = entityManager.findFirstByField(getClazz(), fieldName, value);
			entityManager.setTransactionSuccessful();
			return result;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	public final Class<T> getClazz() {
		return clazz;
	}

	/**
	 * Called once per method, so the same manager begins and ends each transaction.
	 */
	public abstract EntityManager getEntityManager();

	/**
	 * @param sql must not be <code>null</code> nor <code>empty</code>
	 * @see EntityManager#rawQuery(Class, String, String[])
	 */
	public List<T> rawQuery(String sql, String[] sqlArgs) {
		Check.notEmpty(sql);

		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			List<T> result = entityManager.rawQuery(getClazz(), sql, sqlArgs);
			entityManager.setTransactionSuccessful();
			return result;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @param sql must not be <code>null</code> nor <code>empty</code>
	 * @see EntityManager#rawQueryFirst(Class, String, String[])
	 */
	public T rawQueryFirst(String sql, String[] sqlArgs) {
		Check.notEmpty(sql);

		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			T result = entityManager.rawQueryFirst(getClazz(), sql, sqlArgs);
			entityManager.setTransactionSuccessful();
			return result;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @param object must not be <code>null</code>
	 * @see EntityManager#update(Entity)
	 */
	public int update(T object) {
		Check.notNull(object);

		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			int updated = entityManager.update(object);
			// Zero rows updated still marks success, so an enclosing transaction is kept.
			entityManager.setTransactionSuccessful();
			return updated;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @param values must not be <code>null</code> nor <code>empty</code>
	 * @see EntityManager#update(Class, long, ContentValues)
	 */
	public int update(long rowId, ContentValues values) {
		Check.positive(rowId);
		Check.notEmpty(values);

		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			int updated = entityManager.update(getClazz(), rowId, values);
			entityManager.setTransactionSuccessful();
			return updated;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @param values must not be <code>null</code> nor <code>empty</code>
	 * @see EntityManager#update(Class, String, String[], ContentValues)
	 */
	public int update(String where, String[] whereArgs, ContentValues values) {
		Check.notNull(clazz);
		Check.notEmpty(values);

		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			int updated = entityManager.update(getClazz(), where, whereArgs, values);
			entityManager.setTransactionSuccessful();
			return updated;
		}
		finally {
			entityManager.endTransaction();
		}
	}

}
