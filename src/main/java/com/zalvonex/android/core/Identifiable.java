package com.zalvonex.android.core;

/**
 * Something with an {@code id}.
 */
public interface Identifiable {

    /**
     * Get ID.
     *
     * @return ID
     */
    int getId();
}
