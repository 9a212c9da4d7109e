package com.zalvonex.android.core;

import java.time.OffsetDateTime;

/**
 * {@link OffsetDateTime} utility methods.
 */
public class OffsetDateTimes {

    private OffsetDateTimes() {
        // Only static methods
    }

    /**
     * Check whether {@code left} equals {@code right}. Also works if either parameter is {@code null}!
     * <p>
     * {@code null} values are treated as "undefined".
     * <li>If {@code left} and {@code right} are both {@code null}, the method returns {@code true}.</li>
     *
     * @param left  Left {@code OffsetDateTime}
     * @param right Right {@code OffsetDateTime}
     * @return {@code true} if {@code left} is the same as {@code right}; {@code false} otherwise
     */
    public static boolean same(OffsetDateTime left, OffsetDateTime right) {
        // Return true if both parameters are "undefined".
        if (left == null && right == null) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }

        // Compares both the local date-time and the offset, so 12:00+01:00 and 11:00Z are not the
        // same even though they are the same instant.
        return left.equals(right);
    }
}
