package com.zalvonex.android.core;

import android.util.SparseIntArray;

/**
 * An unmodifiable copy of a SparseIntArray.  Every method that would modify
 * the array throws an UnsupportedOperationException.
 */
public class UnmodifiableSparseIntArray extends SparseIntArray {

	/**
	 * Normal constructor, new UnmodifiableSparseIntArray(sparseIntArray) to
	 * make an unmodifiable copy.
	 */
	public UnmodifiableSparseIntArray(final SparseIntArray sia) {
		// Entries are copied, so later changes to sia do not show up here.
		super();
		Check.notNull(sia);


		for (int i = 0; i < sia.size(); i++) {
			// super.put is called directly because this class's put() always throws.
			super.put(sia.keyAt(i), sia.valueAt(i));
		}
	}

	/**
	 * Every mutator listed below throws. Reads keep working on the copied data.
	 */
	@Override
	public void append(int key, int value) {
		throw new UnsupportedOperationException("Attempted to modify an unmodifiable SparseIntArray");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("Attempted to modify an unmodifiable SparseIntArray");
	}

	@Override
	public void delete(int key) {
		throw new UnsupportedOperationException("Attempted to modify an unmodifiable SparseIntArray");
	}

	@Override
	public void put(int key, int value) {
		throw new UnsupportedOperationException("Attempted to modify an unmodifiable SparseIntArray");
	}

	@Override
	public void removeAt(int index) {
		throw new UnsupportedOperationException("Attempted to modify an unmodifiable SparseIntArray");
	}
};
