/*
 * Converts a SparseIntArray to a map keyed by decimal strings and back, and reads pair lists
 * through TokenReader. Robolectric supplies the Android SparseIntArray class.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** SparseIntArray to and from a string-keyed map, and token strings. */
@RunWith(RobolectricTestRunner.class)
public class SparseIntArraysTest {

    @Test
    public void toStringMapCopiesAllEntriesOrSkipsZeros() {
        SparseIntArray counts = new SparseIntArray();
        counts.put(3, 2);
        counts.put(-1, 0);
        counts.put(7, -4);

        // With false, the zero value under key -1 is kept. With true, it is dropped. Keys become
        // their decimal text, "-1" included.
        Map<String, Integer> all = SparseIntArrays.toStringMap(counts, false);
        assertEquals(Map.of("3", 2, "-1", 0, "7", -4), all);
        assertEquals(Map.of("3", 2, "7", -4), SparseIntArrays.toStringMap(counts, true));
        // fromStringMap parses the keys back, and deepEquals compares every key and value.
        assertTrue(SparseIntArrays.deepEquals(counts, SparseIntArrays.fromStringMap(all)));

        // An empty array gives an empty map, and null gives null.
        assertTrue(SparseIntArrays.toStringMap(new SparseIntArray(), false).isEmpty());
        assertNull(SparseIntArrays.toStringMap(null, true));
    }

    @Test
    public void tokenReaderSkipsPairsWithoutAValueAndAnswersNullForAnEmptyToken() {
        // The separator "\\|" is a regex for a literal pipe, giving the tokens "3:7,4,5:9", "" and
        // "1". Within the first token, pairs split on ",", and each key and value split on ":".
        TokenReader reader = new TokenReader("3:7,4,5:9||1", "\\|");
        SparseIntArray pairs = reader.getNextSparseIntArray(",", ":");
        // "4" has no value and is skipped, leaving 3→7 and 5→9.
        assertEquals(2, pairs.size());
        assertEquals(9, pairs.get(5));
        // Each call takes the next token. The empty middle token gives null, and the last one
        // reads as the int 1.
        assertNull(reader.getNextSparseIntArray(",", ":"));
        assertEquals(Integer.valueOf(1), reader.getNextInt());
    }
}
