package com.zalvonex.android.core;

/**
 * Methods regarding number.
 */
public final class Numbers {

    private Numbers() {
        // Only static methods
    }

    /**
     * Format {@code number} with exactly {@code digits} fractional digits.
     *
     * @param number Number to be formatted
     * @param digits Number of digits
     * @return String with formatted number
     */
    public static String format(double number, int digits) {
        Check.notNegative(digits);
        // String.format uses the default locale and rounds half up. format(3.14159, 2) gives
        // "3.14", or "3,14" in locales with a decimal comma.
        return String.format("%." + digits + "f", number);
    }

    public static String formatCoordinates(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) {
            // If either coordinate is missing the result is an empty string, never half a pair.
            return "";
        }

        return format(latitude, 2) + ", " + format(longitude, 2);
    }

    /**
     * Round {@code double} into {@code Integer}.
     *
     * @param d Double to round
     * @return Rounded value
     */
    public static Integer round(Double d) {
        if (d == null) {
            return null;
        }

        // Math.round rounds halves toward positive infinity: 2.5 gives 3, -2.5 gives -2.
        return (int) Math.round(d);
    }

    public static Double valueOf(Integer i) {
        if (i == null) {
            return null;
        } else {
            return i.doubleValue();
        }
    }
}
