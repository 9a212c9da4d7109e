/*
 * Converts an int from 1 to 3999 to a Roman numeral by greedy subtraction. The private overload
 * appends the largest table entry not above the remaining value, then recurses on the remainder
 * until it reaches zero.
 */
package com.zalvonex.android.core;

/**
 * Conversion to Roman numerals.
 */
public final class RomanNumerals {

    /**
     * Ordered from largest to smallest, with subtractive pairs such as CM and IV placed between,
     * so the greedy pick never needs lookahead.
     */
    private static final Part[] PARTS = new Part[]{
            new Part("M", 1000),
            new Part("CM", 900),
            new Part("D", 500),
            new Part("CD", 400),
            new Part("C", 100),
            new Part("XC", 90),
            new Part("L", 50),
            new Part("XL", 40),
            new Part("X", 10),
            new Part("IX", 9),
            new Part("V", 5),
            new Part("IV", 4),
            new Part("I", 1),
    };

    private RomanNumerals() {
        // Only static methods
    }

    /**
     * Convert {@code i} to Roman numerals.
     *
     * @param i Number
     * @return Roman numeral
     */
    public static String from(int i) {
        Check.that(i >= 1 && i <= 3999);

        StringBuilder sb = new StringBuilder();
        if (!from(sb, i)) {
            throw new NumberFormatException("Cannot convert to roman numerals: " + i);
        }

        return sb.toString();
    }

    private static boolean from(StringBuilder sb, int i) {
        Check.notNull(sb);

        Check.notNegative(i);
        if (i == 0) {
            return true;
        }

        // For example, 1994: M leaves 994, CM leaves 94, XC leaves 4 and IV leaves 0, giving
        // MCMXCIV.
        for (Part part : PARTS) {
            if (i >= part.value) {
                sb.append(part.roman);
                return from(sb, i - part.value);
            }
        }

        return false;
    }

    public static class Part {
        public final String roman;
        public final int value;

        public Part(String roman, int value) {
            this.roman = roman;
            this.value = value;
        }
    }
}
