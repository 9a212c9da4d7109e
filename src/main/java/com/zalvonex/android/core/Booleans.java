package com.zalvonex.android.core;

/**
 * {@link Boolean} helpers.
 */
public final class Booleans {

    private Booleans() {
    }

    /**
     * {@code true} when both are {@code true} or both are {@code false}.
     */
    public static boolean bothOrNone(boolean a, boolean b) {
        return a == b;
    }
}
