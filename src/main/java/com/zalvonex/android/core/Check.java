package com.zalvonex.android.core;

import android.content.ContentValues;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Provides arguments checking. The methods of this class successfully complete if the passed
 * arguments are valid. Otherwise an {@link IllegalArgumentException} or an {@link IllegalStateException} is thrown.
 */
public final class Check {

    private Check()
    {
    }

    /**
     * Checks that all keys from the array can be found in the {@link Map}.
     *
     * @param items {@link Map} which should contain the key.
     * @param array checking target.
     * @throws IllegalStateException if the the map does not contain one of the key given by the array.
     */
    public static void allKeys(Map<Integer, ?> items, int[] array)
    {
        for(int item: array)
        {
            if(!items.containsKey(item))
            {
                throw new IllegalStateException("An array item cannot be found in the map as key: " + item);
            }
        }
    }

    /**
     * Checks that all values from the array can be found in the {@link Map}.
     *
     * @param items {@link Map} which should contain the value.
     * @param array checking target.
     * @throws IllegalStateException if the the map does not contain one of the values given by the array.
     */
    public static void allValues(Map<?, Integer> items, int[] array)
    {
        for(int item: array)
        {
            if(!items.containsValue(item))
            {
                throw new IllegalStateException("An array item cannot be found in the map as value: " + item);
            }
        }
    }

    /**
     * Checks that either both or none of the values are {@code null}.
     *
     * @param value1 first value.
     * @param value2 second value.
     * @throws IllegalArgumentException if either value1 or value2 is {@code null} and not the other.
     */
    public static void bothOrNoneNull(Object value1, Object value2)
    {
        if(value1 == null && value2 != null)
        {
            throw new IllegalArgumentException("Both or none must be null (one == null)");
        }
        if(value1 != null && value2 == null)
        {
            throw new IllegalArgumentException("Both or none must be null (two == null)");
        }
    }

    /**
     * Checks that the instance is of the given {@link Class}.
     *
     * @param clazz  Class the instance has to be of.
     * @param object Object to check.
     * @throws IllegalArgumentException if one of the arguments is {@code null} or the instance is not of the given Class.
     */
    public static void clazz(Class<?> clazz, Object object)
    {
        notNull(clazz);
        notNull(object);
        if(!clazz.isAssignableFrom(object.getClass()))
        {
            throw new IllegalArgumentException("the instance is of the given class, should be: " + clazz + ", instead: " + object.getClass());
        }
    }

    /**
     * Checks that two values are equal.
     *
     * @param value1 First value.
     * @param value2 Second value.
     * @throws IllegalArgumentException if value1 is not equal to value2.
     */
    public static void equals(int value1, int value2)
    {
        if(value1 != value2)
        {
            throw new IllegalArgumentException("the two values must be equals, first: " + value1 + ", second: " + value2);
        }
    }

    /**
     * Checks that the object implements or extends a class of the interface.
     *
     * @param object         The object to check.
     * @param interfaceOrSuperClass The interface or super class the instance should implements or extends.
     * @throws IllegalArgumentException if Either the object or the Class is null or the object does not implements the interface.
     */
    public static void implementsOrExtends(Object object, Class<?> interfaceOrSuperClass)
    {
        notNull(object);
        notNull(interfaceOrSuperClass);
        Class<?> type = object.getClass();
        if(!interfaceOrSuperClass.isAssignableFrom(type))
        {
            throw new IllegalArgumentException("An object of type " + type + " must extend or implement " + interfaceOrSuperClass);
        }
    }

    /**
     * Checks that the object is {@code null}.
     *
     * @param object Object to check.
     * @throws IllegalArgumentException if the object is not {@code null}.
     */
    public static void isNull(Object object)
    {
        if(object != null)
        {
            throw new IllegalArgumentException("the object must be null");
        }
    }

    /**
     * Checks if the first value is less than the second.
     *
     * @param value1 First value.
     * @param value2 Second value.
     * @throws IllegalArgumentException if value1 is greater than or equal to value2.
     */
    public static void lessThan(int value1, int value2)
    {
        if(value1 >= value2)
        {
            throw new IllegalArgumentException("a must be less than b, a:" + value1 + ", b: " + value2);
        }
    }

    /**
     * Checks if the collection contains no null elements.
     *
     * @param collection Collection to check.
     * @throws IllegalArgumentException if the collection contains at least one null element.
     */
    public static <T> void noneNull(Collection<T> collection)
    {
        if(collection != null && !collection.isEmpty())
        {
            for(T t: collection)
            {
                if(t == null)
                {
                    throw new IllegalArgumentException("This collection must contain no null elements");
                }
            }
        }
    }

    /**
     * Checks that the specified string object reference is not {@code null} and is not empty.
     *
     * @param text Text to check.
     * @throws IllegalArgumentException if the text is {@code null} or empty.
     */
    public static void notEmpty(CharSequence text)
    {
        notNull(text);
        if(text.length() == 0)
        {
            throw new IllegalArgumentException("the string must not be empty");
        }
    }

    /**
     * Checks that the first value is not greater than the second.
     *
     * @param value1 First value.
     * @param value2 Second value.
     * @throws IllegalArgumentException if value1 is greater than value2.
     */
    public static void notGreaterThan(int value1, int value2)
    {
        if(value1 > value2)
        {
            throw new IllegalArgumentException("a must not be greater than b, a:" + value1 + ", b: " + value2);
        }
    }

    /**
     * Checks if the value is not negative.
     *
     * @param value Value to check.
     * @throws IllegalArgumentException if value is negative.
     */
    public static void notNegative(int value)
    {
        if(value < 0)
        {
            throw new IllegalArgumentException("n must not be negative, n: " + value);
        }
    }

    /**
     * Checks that the specified object reference is not {@code null}.
     *
     * @param object Object to check.
     * @throws IllegalArgumentException if object is {@code null}.
     */
    public static void notNull(Object object)
    {
        if(object == null)
        {
            throw new IllegalArgumentException("the object must not be null");
        }
    }

    /**
     * Checks that the property is either {@code null} or is not empty.
     *
     * @param text Property to check.
     * @throws IllegalArgumentException if text is not {@code null} and empty.
     */
    public static void nullOrNotEmpty(CharSequence text)
    {
        if(text != null && text.length() == 0)
        {
            throw new IllegalArgumentException("the string must be null or non-empty");
        }
    }

    /**
     * Checks that the property is {@code null}, or it is not negative.
     *
     * @param value Property to check.
     * @throws IllegalArgumentException if value is negative.
     */
    public static void nullOrNotNegative(Integer value)
    {
        if(value != null && value < 0)
        {
            throw new IllegalArgumentException("Must be null or not negative, n:" + value);
        }
    }

    /**
     * Checks that the property is {@code null}, or it is positive.
     *
     * @param value Property to check.
     * @throws IllegalArgumentException if value is not positive.
     */
    public static void nullOrPositive(Integer value)
    {
        if(value != null && value <= 0)
        {
            throw new IllegalArgumentException("Must be null or positive, n:" + value);
        }
    }

    /**
     * Checks if the value is positive.
     *
     * @param value Value to check.
     * @throws IllegalArgumentException if value is not positive.
     */
    public static void positive(int value)
    {
        if(value <= 0)
        {
            throw new IllegalArgumentException("n must be positive, n: " + value);
        }
    }

    /**
     * Checks that the array contains values starting with 1 without any value skipped. For example 1, 2, 3, 4, 5 is
     * a valid array.
     *
     * @param values Array to check.
     * @throws IllegalStateException if the array is not valid.
     */
    public static void regular(int[] values)
    {
        if(values[0] != 1)
        {
            throw new IllegalStateException("The array should start with 1");
        }
        for(int i = 0; i < values.length; i++)
        {
            if(values[i] != i + 1)
            {
                throw new IllegalStateException("Invalid index at position " + i);
            }
        }
    }

    /**
     * Checks that the condition is true.
     *
     * @param condition Condition to check.
     * @throws IllegalArgumentException if the condition is false.
     */
    public static void that(boolean condition)
    {
        if(!condition)
        {
            throw new IllegalArgumentException("the condition must be true");
        }
    }

    /**
     * Checks if the value is within the range.
     *
     * @param value Number to check.
     * @param min   Range lower bound.
     * @param max   Range upper bound.
     * @throws IllegalArgumentException if value is not within the range.
     */
    public static void within(int value, int min, int max)
    {
        if(min > max)
        {
            throw new IllegalArgumentException("min must not be greater than max, min: " + min + ", max: " + max);
        }
        if(value < min)
        {
            throw new IllegalArgumentException("value is less than min, value: " + value + ", min: " + min);
        }
        if(value > max)
        {
            throw new IllegalArgumentException("value is greater than max, value: " + value + ", max: " + max);
        }
    }

    /**
     * Checks that the condition is true.
     *
     * @param condition Condition to check.
     * @param message   Optional error message.
     * @throws IllegalArgumentException if condition is false.
     */
    public static void that(boolean condition, String message)
    {
        if(!condition)
        {
            throw new IllegalArgumentException("the condition must be true: " + message);
        }
    }

    /**
     * Checks that the property is {@code null}, or it is not negative.
     *
     * @param value Property to check.
     * @throws IllegalArgumentException if value is negative.
     */
    public static void nullOrNotNegative(Long value)
    {
        if(value != null && value < 0)
        {
            throw new IllegalArgumentException("Must be null or not negative, n:" + value);
        }
    }

    /**
     * Checks that the property is {@code null}, or it is positive.
     *
     * @param value Property to check.
     * @throws IllegalArgumentException if value is not positive.
     */
    public static void nullOrPositive(Long value)
    {
        if(value != null && value <= 0)
        {
            throw new IllegalArgumentException("Must be null or positive, n:" + value);
        }
    }

    /**
     * Checks that the specified array reference is not {@code null} and is not empty.
     *
     * @param array Array to check.
     * @throws IllegalArgumentException if the object array is {@code null} or empty.
     */
    public static <T> void notEmpty(T[] array)
    {
        notNull(array);
        if(array.length == 0)
        {
            throw new IllegalArgumentException("the array must not be empty");
        }
    }

    /**
     * Checks that the property is {@code null}, or it is not negative.
     *
     * @param value Property to check.
     * @throws IllegalArgumentException if value is negative.
     */
    public static void nullOrNotNegative(BigDecimal value)
    {
        if(value != null && value.signum() < 0)
        {
            throw new IllegalArgumentException("Must be null or not negative, n:" + value);
        }
    }

    /**
     * Checks that the property is {@code null}, or it is positive.
     *
     * @param value Property to check.
     * @throws IllegalArgumentException if value is not positive.
     */
    public static void nullOrPositive(BigDecimal value)
    {
        if(value != null && value.signum() <= 0)
        {
            throw new IllegalArgumentException("Must be null or positive, n:" + value);
        }
    }

    /**
     * Checks that the specified array reference is not {@code null} and is not empty.
     *
     * @param array Array to check.
     * @throws IllegalArgumentException if the array is {@code null} or empty.
     */
    public static void notEmpty(char[] array)
    {
        notNull(array);
        if(array.length == 0)
        {
            throw new IllegalArgumentException("This array must not be empty");
        }
    }

    /**
     * Checks if the value is not negative.
     *
     * @param value Value to check.
     * @throws IllegalArgumentException if value is negative.
     */
    public static void notNegative(long value)
    {
        if(value < 0)
        {
            throw new IllegalArgumentException("n must not be negative, n: " + value);
        }
    }

    /**
     * Checks if the value is positive.
     *
     * @param value Value to check.
     * @throws IllegalArgumentException if value is not positive.
     */
    public static void positive(long value)
    {
        if(value <= 0)
        {
            throw new IllegalArgumentException("n must be positive, n: " + value);
        }
    }

    /**
     * Checks that the value is greater than or equal to 0.
     *
     * @param value Value to check.
     * @throws IllegalArgumentException if value is not greater than or equal to 0.
     */
    public static void notNegative(float value)
    {
        if(value < 0)
        {
            throw new IllegalArgumentException("n must not be negative, n: " + value);
        }
    }

    /**
     * Checks that the value is greater than 0.
     *
     * @param value Value to check.
     * @throws IllegalArgumentException if value is not greater than 0.
     */
    public static void positive(float value)
    {
        if(value <= 0)
        {
            throw new IllegalArgumentException("n must be positive, n: " + value);
        }
    }

    /**
     * Checks that the specified array reference is not {@code null} and is not empty.
     *
     * @param array Array to check.
     * @throws IllegalArgumentException if the array is {@code null} or empty.
     */
    public static void notEmpty(int[] array)
    {
        notNull(array);
        if(array.length == 0)
        {
            throw new IllegalArgumentException("the array must not be empty");
        }
    }

    /**
     * Checks that the value is greater than or equal to 0.
     *
     * @param value Value to check.
     * @throws IllegalArgumentException if value is not greater than or equal to 0.
     */
    public static void notNegative(BigDecimal value)
    {
        notNull(value);
        if(value.signum() < 0)
        {
            throw new IllegalArgumentException("n must not be negative, n: " + value);
        }
    }

    /**
     * Checks that the value is greater than 0.
     *
     * @param value Value to check.
     * @throws IllegalArgumentException if value is not greater than 0.
     */
    public static void positive(BigDecimal value)
    {
        notNull(value);
        if(value.signum() <= 0)
        {
            throw new IllegalArgumentException("n must be positive, n: " + value);
        }
    }

    /**
     * Checks that the specified collection reference is not {@code null} and is not empty.
     *
     * @param collection Collection to check.
     * @throws IllegalArgumentException if the collection is {@code null} or empty.
     */
    public static void notEmpty(Collection<?> collection)
    {
        notNull(collection);
        if(collection.size() == 0)
        {
            throw new IllegalArgumentException("the collection must not be empty");
        }
    }

    /**
     * Checks that the specified {@link Map} reference is not {@code null} and is not empty.
     *
     * @param map Map to check.
     * @throws IllegalArgumentException if the map is {@code null} or empty.
     */
    public static void notEmpty(Map<?, ?> map)
    {
        notNull(map);
        if(map.size() == 0)
        {
            throw new IllegalArgumentException("the map must not be empty");
        }
    }

    /**
     * Checks that the specified {@link ContentValues} reference is not {@code null} and is not empty.
     *
     * @param values Object to check.
     * @throws IllegalArgumentException if the object is {@code null} or empty.
     */
    public static void notEmpty(ContentValues values)
    {
        notNull(values);
        if(values.size() == 0)
        {
            throw new IllegalArgumentException("the ContentValues object must not be empty");
        }
    }

    /**
     * Checks that the specified index refers to a valid element of the array (index &lt;&#61; length - 1).
     *
     * @param array The array to check.
     * @param index The index of the array element to retrieve.
     * @throws IllegalArgumentException if the index is less than zero or greater than the last index of the array.
     */
    public static void within(boolean[] array, int index)
    {
        notNull(array);
        int length = array.length;
        if(index < 0)
        {
            throw new IllegalArgumentException("index is less than zero");
        }
        if(index >= length)
        {
            throw new IllegalArgumentException("index points after the last element, index: " + index + ", length: " + length);
        }
    }

    /**
     * Checks that the specified index refers to a valid element of the array (index &lt;&#61; length - 1).
     *
     * @param array The array to check.
     * @param index The index of the array element to retrieve.
     * @throws IllegalArgumentException if the index is less than zero or greater than the last index of the array.
     */
    public static void within(int[] array, int index)
    {
        notNull(array);
        int length = array.length;
        if(index < 0)
        {
            throw new IllegalArgumentException("index is less than zero");
        }
        if(index >= length)
        {
            throw new IllegalArgumentException("index points after the last element, index: " + index + ", length: " + length);
        }
    }

    /**
     * Checks that the specified index refers to a valid element of the list (index &lt;&#61; length - 1).
     *
     * @param list The list to check.
     * @param index The index of the array element to retrieve.
     * @throws IllegalArgumentException if the index is less than zero or greater than the last index of the list.
     */
    public static void within(List<?> list, int index)
    {
        notNull(list);
        int length = list.size();
        if(index < 0)
        {
            throw new IllegalArgumentException("index is less than zero");
        }
        if(index >= length)
        {
            throw new IllegalArgumentException("index points after the last element, index: " + index + ", length: " + length);
        }
    }
}
