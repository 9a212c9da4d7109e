package com.zalvonex.android.core;

/**
 * Something with an {@code ordinal} (order number).
 */
public interface Ordered {

    /**
     * Get ordinal.
     *
     * @return An order number
     */
    int getOrdinal();

    /**
     * Set ordinal.
     *
     * @param ordinal Order number
     */
    void setOrdinal(int ordinal);
}
