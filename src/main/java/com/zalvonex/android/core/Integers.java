package com.zalvonex.android.core;

/**
 * Methods regarding Integers.
 */
public final class Integers {

    private Integers() {
    }

    /**
     * Returns only -1, 0 or 1. It compares instead of subtracting, so extreme values such as
     * MIN_VALUE and MAX_VALUE cannot overflow.
     */
    public static int compare(int left, int right) {
        if (left < right) {
            return -1;
        }
        if (left == right) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Check whether {@code left} equals {@code right}, if not {@code null}.
     *
     * @param left  Left integer
     * @param right Right integer
     * @return {@code true} if {@code left} is the same as {@code right}, if not {@code null}; {@code false} otherwise
     */
    public static boolean isEqual(Integer left, Integer right) {
        // A null left always gives false, even when right is also null; use same for a
        // null-tolerant check.
        return left != null && left.equals(right);
    }

    /**
     * Check whether {@code left} equals {@code right}. Also works if either parameter is {@code null}!
     *
     * @param left  Left integer
     * @param right Right integer
     * @return {@code true} if {@code left} is the same as {@code right}; {@code false} otherwise
     */
    public static boolean same(Integer left, Integer right) {
        if (left == null && right == null) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }

        return left.intValue() == right.intValue();
    }
}
