package com.zalvonex.android.core;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Methods regarding Longs.
 */
public final class Longs {

    private Longs() {
        // Only static methods
    }

    public static DecimalFormat createDecimalFormat(Locale locale) {
        Check.notNull(locale);

        // Check.that fails here if the locale yields a NumberFormat that is not a DecimalFormat,
        // instead of a ClassCastException at the cast.
        NumberFormat numberFormat = NumberFormat.getInstance(locale);
        Check.that(numberFormat instanceof DecimalFormat);
        return (DecimalFormat) numberFormat;
    }

    /**
     * Check whether {@code left} equals {@code right}, if not {@code null}.
     *
     * @param left  Left {@code Long}
     * @param right Right {@code Long}
     * @return {@code true} if {@code left} is the same as {@code right}, if not {@code null}; {@code false} otherwise
     */
    public static boolean isEqual(Long left, Long right) {
        // False whenever left is null, including when both are null.
        return left != null && left.equals(right);
    }

    /**
     * Parse {@code String} to {@code Long}.
     *
     * @param string {@code String} to parse (may be {@code null})
     * @return {@code Long} or {@code null}
     */
    public static Long parse(CharSequence string) {
        // Null and empty input both return null without attempting to parse.
        if (Strings.isEmpty(string)) {
            return null;
        }

        try {
            // Anything Long.parseLong rejects returns null: surrounding spaces, decimals like
            // "1.5", or values outside the long range. "+12" still parses to 12.
            return Long.parseLong(string.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Check whether {@code left} equals {@code right}. Also works if either parameter is {@code null}!
     * <p>
     * {@code null} values are treated as "undefined".
     * <li>If {@code left} and {@code right} are both {@code null}, the method returns {@code true}.</li>
     *
     * @param left  Left {@code Long}
     * @param right Right {@code Long}
     * @return {@code true} if {@code left} is the same as {@code right}; {@code false} otherwise
     */
    public static boolean same(Long left, Long right) {
        // Return true if both parameters are "undefined".
        if (left == null && right == null) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }

        // Compares primitive values, because == on two Long objects compares references.
        return left.longValue() == right.longValue();
    }

    /**
     * Convert {@code long} to {@code String}.
     *
     * @param l Long (may be {@code null})
     * @return {@code String} or {@code null}, if {@code l} is {@code null}
     */
    public static String toString(Long l) {
        if (l == null) {
            return null;
        } else {
            return l.toString();
        }
    }

    /**
     * Convert {@code long} to {@code String}.
     *
     * @param l  Long (may be {@code null})
     * @param df {@code DecimalFormat}
     * @return {@code String} or {@code null}, if {@code l} is {@code null}
     */
    public static String toString(Long l, DecimalFormat df) {
        Check.notNull(df);
        if (l == null) {
            return null;
        } else {
            // Uses the format's locale grouping, e.g. 1234567 with a German format gives
            // "1.234.567".
            return df.format(l);
        }
    }
}
