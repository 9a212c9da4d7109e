package com.zalvonex.android.core;

/**
 * Null-safe {@link String} and {@link CharSequence} helpers.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * {@code true} for {@code null} or a zero length. Whitespace is not trimmed, so " " is not
     * empty.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * A {@code null} string gives {@code null}.
     */
    public static String trim(String s) {
        if (s == null) {
            return null;
        }
        return s.trim();
    }

    /**
     * Strips surrounding whitespace (including a stray '\r') and collapses inner runs of
     * whitespace to one space. Case and all other characters are kept. A {@code null} string gives
     * {@code null}.
     */
    public static String normalize(String s) {
        if (s == null) {
            return null;
        }
        return s.trim().replaceAll("\\s+", " ");
    }

    /**
     * A {@code null} left always gives {@code false}, even when right is also {@code null}.
     */
    public static boolean isEqual(String left, String right) {
        return left != null && left.equals(right);
    }
}
