package com.zalvonex.android.core;

/**
 * Different helper methods used on {@link java.lang.Enum}.
 */
@SuppressWarnings("unused")
public final class Enums {

    private Enums() {
        // prevent instantiation
    }

    /**
     * Returns the index of the enum within the enum class, or -1 if the value is <code>null</code>.
     *
     * @param clazz    the enum class to get the index from.
     * @param instance enum instance to get the index from.
     * @param <T>      Class of the enum.
     * @return non-negative index or -1 if the value is <code>null</code>.
     */
    public static <T extends Enum<T>> int indexOf(Class<T> clazz, T instance) {
        Check.notNull(clazz);

        if (instance == null) {
            return -1;
        }

        T[] array = clazz.getEnumConstants();
        for (int i = 0; i < array.length; i++) {
            if (instance == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the enum value of the given enumClass with the given {@code value}.
     *
     * @param clazz enum class type.
     * @param value value to get the enum for.
     * @param <T>   Class of the enum.
     * @return enum value of the class with the given {@code value} or <code>null</code>
     * if there is none.
     * @throws IllegalArgumentException if clazz is {@code null} or value is {@code null} or empty.
     */
    public static <T extends Enum<T>> T of(Class<T> clazz, String value) {
        Check.notNull(clazz);
        Check.notEmpty(value);

        T[] array = clazz.getEnumConstants();
        if (array == null) {
            // not an enum class
            return null;
        }
        for (T t : array) {
            if (value.equals(t.name())) {
                return t;
            }
        }

        return null;
    }

    /**
     * Checks, if two enum values are equal. Saves you the case differentiation to test for nulls.
     *
     * @param <T>   Class of the enum.
     * @param one First value to compare.
     * @param two Second value to compare.
     * @return <code>true</code> if both enum values are <code>null</code> or both represent the same enum.
     */
    public static <T extends Enum<T>> boolean same(Enum<T> one, Enum<T> two) {
        if (one == null && two == null) {
            return true;
        }
        if (one == null || two == null) {
            return false;
        }
        return one == two;
    }
}
