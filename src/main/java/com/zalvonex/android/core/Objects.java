package com.zalvonex.android.core;

/**
 * {@link Object} utility methods.
 */
public final class Objects {

    private Objects() {
        // Only static methods
    }

    /**
     * Check if both objects are not {@code null} or both {@code null}.
     * <p>
     * Useful to ensure that both or none objects are set, e.g. to check at construction.
     *
     * @param o1 The first object
     * @param o2 The second object
     * @return {@code true} if both objects are not {@code null} or both {@code null};
     * {@code false} otherwise
     */
    public static boolean bothOrNoneNull(Object o1, Object o2) {
        // True only when both are null or both are set, e.g. (null, "a") gives false.
        return Booleans.bothOrNone(o1 == null, o2 == null);
    }

    /**
     * Check if {@code o1} is not {@code null} and equals {@code o2}.
     *
     * @param o1 The first object
     * @param o2 The second object
     * @return {@code true} if {@code o1} is not {@code null} and equals {@code o2};
     * {@code false} otherwise
     */
    public static boolean equals(Object o1, Object o2) {
        // A null o1 always gives false, even when o2 is null too; for that case use a
        // null-tolerant comparison instead.
        return o1 != null && o1.equals(o2);
    }

}
