package com.zalvonex.android.core.db;

import android.content.ContentValues;

import com.zalvonex.android.core.Check;

/**
 * See {@link AbstractEntityRepository}.
 */
public abstract class AbstractRemoteEntityRepository<T extends RemoteEntity> extends AbstractEntityRepository<T> {

	public AbstractRemoteEntityRepository(Class<T> clazz) {
		super(clazz);
	}

	/**
	 * @param remoteId may be <code>null</code>
	 * @see EntityManager#findFirstByField(Class, String, int)
	 */
	public T findByRemoteId(Integer remoteId) {
		Check.nullOrPositive(remoteId);

		// Returns null without opening a transaction. A non-null id must be positive.
		if (remoteId == null) {
			return null;
		}
		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			// "remote_id" must be the column name the entity maps its remote id to.
			final T result = entityManager.findFirstByField(getClazz(), "remote_id", remoteId.intValue());
			entityManager.setTransactionSuccessful();
			return result;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * @param object must not be <code>null</code>
	 * @see EntityManager#merge(RemoteEntity)
	 */
	public long merge(T object) {
		Check.notNull(object);

		long rowId = -1;
		final EntityManager entityManager = getEntityManager();
		try {
			entityManager.beginTransaction();
			rowId = entityManager.merge(object);
			// Success is marked even when merge returns -1, so a merge that updated nothing still
			// commits.
			entityManager.setTransactionSuccessful();
			return rowId;
		}
		finally {
			entityManager.endTransaction();
		}
	}

	/**
	 * Updates remoteId. This operation does not call {@link EntityManager#beginTransaction()} nor
	 * {@link EntityManager#endTransaction()}, and will only update remoteId if field is <code>0</code>
	 * (null) locally. Use this method when new object has been pushed to server, and entity needs new id.
	 * 
	 * @param entityManager must not be <code>null</code>
	 * @param rowId must not be <code>0</code> nor negative
	 * @param remoteId must not be <code>0</code> nor negative
	 * @return <code>true</code> if a row was updated
	 * @see EntityManager#update(Class, long, ContentValues)
	 */
	public boolean updateRemoteId(EntityManager entityManager, long rowId, int remoteId) {
		Check.notNull(entityManager);
		Check.positive(rowId);
		Check.positive(remoteId);

		// Uses the caller's manager with no transaction of its own, so this can run inside a
		// transaction the caller already holds.
		final T oldEntity = entityManager.findByRowId(getClazz(), rowId);
		if (oldEntity == null) {
			return false;
		}
		// A remote id that is already set is never overwritten.
		if (oldEntity.getRemoteId() > 0) {
			return false;
		}
		final ContentValues values = new ContentValues();
		values.put("remote_id", remoteId);
		final int updated = entityManager.update(getClazz(), rowId, values);
		return updated > 0;
	}

}
