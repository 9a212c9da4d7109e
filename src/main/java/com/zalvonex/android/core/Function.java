package com.zalvonex.android.core;

/**
 * Convert an {@code <T>} instance to an {@code <R>} value.
 */
public interface Function<T, R> {

    /**
     * Convert {@code t} to an {@code <R>} value.
     *
     * @param t Instance to convert
     * @return Converted value
     */
    R apply(T t);
}
