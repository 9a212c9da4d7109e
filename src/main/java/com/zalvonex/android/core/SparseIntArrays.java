/*
 * Helpers for SparseIntArray used as an integer-to-count map: building counts from values,
 * expanding counts back into values, adding and comparing arrays, and converting to and from maps
 * with string keys. A key absent from a SparseIntArray reads as 0 through get, and add and
 * deepEquals rely on that, so an explicit 0 entry and a missing key behave alike there. Most
 * methods return null for null input.
 */
package com.zalvonex.android.core;

import android.util.SparseIntArray;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Methods regarding {@link android.util.SparseIntArray}.
 */
public final class SparseIntArrays {

    private SparseIntArrays() {
    }

    public static SparseIntArray add(SparseIntArray a, SparseIntArray b) {
        if (a == null || b == null) {
            return null;
        }

        int aSize = a.size();
        int bSize = b.size();
        SparseIntArray result = new SparseIntArray();

        // Sums every key of a, with b contributing 0 where it lacks the key.
        for (int i = 0; i < aSize; i++) {
            int key = a.keyAt(i);
            int aValue = a.get(key);
            int bValue = b.get(key);
            result.put(key, aValue + bValue);
        }
        for (int i = 0; i < bSize; i++) {
            int key = b.keyAt(i);
            int aValue = a.get(key);
            int bValue = b.get(key);

            // Adds keys that only b holds. A key that a holds with value 0 was already written as
            // 0 + b by the first loop, so putting b again gives the same result. For example, a
            // {1: 2} and b {1: 3, 4: 5} give {1: 5, 4: 5}.
            if (aValue == 0) {
                result.put(key, bValue);
            }
        }
        return result;
    }

    public static SparseIntArray count(int[] xs) {
        if (xs == null) {
            return null;
        }

        if (xs.length == 0) {
            return new SparseIntArray();
        }

        SparseIntArray result = new SparseIntArray();
        for (int value : xs) {
            // For example, {3, 3, 5} gives {3: 2, 5: 1}.
            result.put(value, result.get(value) + 1);
        }
        return result;
    }

    public static boolean deepEquals(SparseIntArray a, SparseIntArray b) {
        if (a == null && b == null) {
            return true;
        }
        if ((a == null) || (b == null)) {
            return false;
        }

        for (int i = 0; i < a.size(); i++) {
            int key = a.keyAt(i);
            // Comparing from both sides covers keys present in only one array, which read as 0 on
            // the other side.
            if (a.get(key) != b.get(key)) {
                return false;
            }
        }

        for (int i = 0; i < b.size(); i++) {
            int key = b.keyAt(i);
            if (a.get(key) != b.get(key)) {
                return false;
            }
        }

        return true;
    }

    public static int[] flattenCounts(SparseIntArray xs) {
        if (xs == null) {
            return null;
        }

        if (xs.size() == 0) {
            return new int[0];
        }

        // Sum up the counts per key
        int size = xs.size();
        SparseIntArray sparseIntArray = new SparseIntArray();
        for (int i = 0; i < size; i++) {
            int key = xs.keyAt(i);
            int value = xs.valueAt(i);
            sparseIntArray.put(key, sparseIntArray.get(key, 0) + value);
        }

        // Total of positive counts
        int count = 0;
        int length = sparseIntArray.size();
        for (int i = 0; i < length; i++) {
            int value = sparseIntArray.valueAt(i);
            // Keys with zero or negative counts contribute no elements.
            if (value > 0) {
                count += value;
            }
        }

        if (count == 0) {
            return new int[0];
        }

        // Repeat each key as often as its count
        int[] result = new int[count];
        int index = 0;
        for (int i = 0; i < length; i++) {
            int key = sparseIntArray.keyAt(i);
            int value = sparseIntArray.valueAt(i);

            if (value > 0) {
                for (int j = 0; j < value; j++) {
                    // Keys come out in ascending order, since SparseIntArray keeps its keys
                    // sorted, so {7: 1, 2: 3} gives [2, 2, 2, 7].
                    result[index] = key;
                    index++;
                }
            }
        }

        return result;
    }

    public static SparseIntArray fromStringMap(Map<String, Integer> xs) {
        if (xs == null) {
            return null;
        }

        if (xs.isEmpty()) {
            return new SparseIntArray();
        }

        SparseIntArray result = new SparseIntArray();
        for (Map.Entry<String, Integer> entry : xs.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();

            // Entries with empty keys or null values are dropped; a non-numeric key makes
            // Integer.parseInt throw NumberFormatException.
            if (Strings.isEmpty(key) || (value == null)) {
                continue;
            }

            result.put(Integer.parseInt(key), value);
        }

        return result;
    }

    public static Map<String, Integer> toStringMap(SparseIntArray xs, boolean skipZeroValues) {
        if (xs == null) {
            return null;
        }

        if (xs.size() == 0) {
            // Empty input returns the immutable shared empty map, while non-empty input gets a new
            // HashMap, so adding to the result throws UnsupportedOperationException only in the
            // empty case.
            return Collections.emptyMap();
        }

        Map<String, Integer> result = new HashMap<>();
        int length = xs.size();
        for (int i = 0; i < length; i++) {
            int key = xs.keyAt(i);
            int value = xs.valueAt(i);
            // With skipZeroValues, {1: 0, 2: 4} gives {"2": 4}; without it, the result is {"1": 0,
            // "2": 4}.
            if ((value != 0) || !skipZeroValues) {
                result.put(String.valueOf(key), value);
            }
        }
        return result;
    }

    public static SparseIntArray unmodifiable(SparseIntArray sparseIntArray) {
        return new UnmodifiableSparseIntArray(sparseIntArray);
    }

}
