/*
 * Static helpers that pack one to three values into the string arrays used as selection arguments
 * for "?" placeholders, plus a shared formatter for year-month text. Numbers and booleans go
 * through String.valueOf, strings are placed as they are, and the array order follows the argument
 * order.
 */
package com.zalvonex.android.core.db;

import java.time.format.DateTimeFormatter;

@SuppressWarnings("nls")
public final class Args {
    
    /**
     * Formats a date-time as six digits: the four-digit year followed by the two-digit month.
     */
    public static final DateTimeFormatter YEAR_MONTH_FORMATTER = DateTimeFormatter
            .ofPattern("yyyyMM");

    private Args() {
        // Not instantiable.
    }

    /**
     * of(5) gives {"5"}, and of(5, 7L) gives {"5", "7"}; the overloads below build their arrays
     * the same way.
     */
    public static String[] of(final int first) {
        return new String[] {
            String.valueOf(first)
        };
    }
    
    public static String[] of(final int first, final int second) {
        return new String[] {
            String.valueOf(first),
            String.valueOf(second)
        };
    }

    public static String[] of(final int first, final long second) {
        return new String[] {
            String.valueOf(first),
            String.valueOf(second)
        };
    }

    /**
     * Booleans become "true" or "false" here, unlike the "1" or "0" that the repository's
     * findFirstByField binds for booleans.
     */
    public static String[] of(final int first, final boolean second) {
        return new String[] {
            String.valueOf(first),
            String.valueOf(second)
        };
    }

    public static String[] of(final int first, final String second) {
        return new String[] {
            String.valueOf(first),
            second
        };
    }
    
    public static String[] of(final long first) {
        return new String[] {
            String.valueOf(first)
        };
    }

    public static String[] of(final long first, final int second) {
        return new String[] {
            String.valueOf(first),
            String.valueOf(second)
        };
    }

    public static String[] of(final long first, final long second) {
        return new String[] {
            String.valueOf(first),
            String.valueOf(second)
        };
    }

    public static String[] of(final long first, final boolean second) {
        return new String[] {
            String.valueOf(first),
            String.valueOf(second)
        };
    }

    public static String[] of(final long first, final String second) {
        return new String[] {
            String.valueOf(first),
            second
        };
    }

    public static String[] of(final String first) {
        return new String[] {
            first
        };
    }
    
    public static String[] of(final String first, final int second) {
        return new String[] {
            first,
            String.valueOf(second)
        };
    }
    
    public static String[] of(final String first, final long second) {
        return new String[] {
            first,
            String.valueOf(second)
        };
    }
    
    public static String[] of(final String first, final boolean second) {
        return new String[] {
            first,
            String.valueOf(second)
        };
    }
    
    public static String[] of(final String first, final String second) {
        return new String[] {
            first,
            second
        };
    }
    
    /**
     * The only three-value overload; each string is placed as given, in order.
     */
    public static String[] of(final String first, final String second, final String third) {
        return new String[] {
            first,
            second,
            third
        };
    }
}
