package com.zalvonex.android.core;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

/**
 * Creator of random strings.
 */
public class RandomStrings {

    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String DIGITS = "0123456789";
    private static final String LOWERCASE = "abcdefghijklmnopqrstuvwxyz";
    private static final String UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Fixed at construction and always positive; both generate and check rely on it.
     */
    private final int length;
    /**
     * Keeps duplicates as given, so a character listed twice is drawn twice as often. The set is
     * used only for membership tests in check.
     */
    private final char[] array;
    private final Set<Character> set;

    /**
     * Constructor.
     *
     * @param length Length of the generated {@link String strings}
     * @param chars  Characters to generate the {@link String strings} from
     */
    public RandomStrings(int length, Collection<Character> chars) {
        Check.positive(length);
        Check.notEmpty(chars);

        this.length = length;
        this.set = Sets.of(chars);
        this.array = Characters.arrayOf(chars);
    }

    /**
     * Constructor.
     *
     * @param length Length of the generated {@link String strings}
     * @param chars  Characters to generate the {@link String strings} from
     */
    public RandomStrings(int length, char[] chars) {
        Check.positive(length);
        Check.notEmpty(chars);

        this.length = length;
        this.set = Sets.of(chars);
        // Copied, so later changes to the caller's array do not affect generated strings.
        this.array = Arrays.copyOf(chars, chars.length);
    }

    /**
     * Constructor.
     *
     * @param length Length of the generated {@link String strings}
     * @param chars  Characters to generate the {@link String strings} from
     */
    public RandomStrings(int length, String chars) {
        // A null string throws NullPointerException at toCharArray, before any Check runs.
        this(length, chars.toCharArray());
    }

    public static RandomStrings alphanumeric(int length) {
        return new RandomStrings(length, ALPHANUMERIC);
    }

    public static RandomStrings digits(int length) {
        return new RandomStrings(length, DIGITS);
    }

    public static RandomStrings lowercase(int length) {
        return new RandomStrings(length, LOWERCASE);
    }

    public static RandomStrings uppercase(int length) {
        return new RandomStrings(length, UPPERCASE);
    }

    /**
     * Check {@code string} for length given to {@link #RandomStrings(int, Collection)} and the set of supported
     * characters.
     *
     * @param string String to check
     */
    public void check(String string) {
        Check.notEmpty(string);
        // Null or empty strings are rejected first, then any length other than the configured one.
        Check.that(string.length() == length);

        for (int i = 0; i < string.length(); i++) {
            if (!set.contains(string.charAt(i))) {
                // The rejected string itself is the exception message.
                throw new IllegalArgumentException(string);
            }
        }
    }

    /**
     * Generate random string.
     *
     * @param random {@link SecureRandom} to use
     * @return Random string
     */
    public String generate(SecureRandom random) {
        Check.notNull(random);

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(bound) picks each array slot with equal probability; alphanumeric(8) can
            // yield 62^8 distinct strings.
            result.append(array[random.nextInt(array.length)]);
        }
        return result.toString();
    }
}
