package com.zalvonex.android.core.db;

import android.content.Context;

import com.zalvonex.android.core.Check;

/**
 * See {@link AbstractRepositoryImpl}.
 */
public abstract class AbstractRemoteRepositoryImpl<T extends RemoteEntity> extends AbstractRepositoryImpl<T> {

	/**
	 * @see AbstractRepositoryImpl#AbstractRepositoryImpl(Context, Class)
	 */
	public AbstractRemoteRepositoryImpl(Context context, Class<T> clazz) {
		super(context, clazz);
	}

	/**
	 * See {@link #delete(long)}.
	 * 
	 * @param remoteId must not be <code>0</code> nor negative
	 * @see #delete(long)
	 */
	public boolean deleteByRemoteId(int remoteId) {
		Check.positive(remoteId);

		// Lookup and delete are two separate calls. If the row goes away in between, the delete
		// returns 0 and this returns false.
		RemoteEntity entity = findByRemoteId(remoteId);
		if (entity == null) {
			return false;
		}
		return delete(entity.getRowId()) > 0;
	}

	/**
	 * @param remoteId may be <code>null</code>
	 * @see #findFirstByField
	 */
	public T findByRemoteId(Integer remoteId) {
		Check.nullOrPositive(remoteId);

		if (remoteId == null) {
			return null;
		}
		return findFirstByField("remote_id", remoteId.intValue());
	}

	/**
	 * @param object must not be <code>null</code>
	 * @see #update(long, Object)
	 * @see #create(Object)
	 */
	public boolean merge(T object) {
		Check.notNull(object);
		Check.positive(object.getRemoteId()); // must have a remote id set for merging

		// The remote id alone decides between insert and update.
		RemoteEntity oldEntity = findByRemoteId(object.getRemoteId());
		if (oldEntity == null) {
			long rowId = create(object);
			return rowId > 0;
		}
		else {
			// The stored row is found by the old entity's row id, so the object itself does not
			// need a row id.
			int updated = update(oldEntity.getRowId(), object);
			return updated > 0;
		}
	}

}
