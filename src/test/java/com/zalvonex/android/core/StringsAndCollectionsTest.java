/*
 * Pins the null-handling rules of Strings, Lists and Objects, along with RandomStrings.check and
 * MapBuilder. Objects here is this package's class, not java.util.Objects. Its equals, like
 * Strings.isEqual, answers false for two nulls, while bothOrNoneNull counts two nulls as a match.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalvonex.android.core.collections.MapBuilder;
import com.zalvonex.android.core.mime.Format;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Null-safe text, list, set, object and map helpers, through their callers where they have one. */
@RunWith(RobolectricTestRunner.class)
public class StringsAndCollectionsTest {

    @Test
    public void nullSafeHelpersAnswerAsCallersExpect() {
        assertTrue(Strings.isEmpty(null));
        assertTrue(Strings.isEmpty(""));
        // A string of whitespace is not empty.
        assertFalse(Strings.isEmpty(" "));
        assertTrue(Strings.isEqual("usd", "usd"));
        assertTrue(Lists.isEmpty(null));
        assertTrue(Lists.isEmpty(Collections.emptyList()));
        assertFalse(Lists.isEmpty(List.of("a")));
        assertTrue(Objects.equals("a", "a"));
        // FormatData builds its tables with MapBuilder: a MIME alias resolves to its format code.
        assertEquals(Format.PDF, Format.fromMime("text/x-pdf"));
    }

    @Test
    public void stringsTrimNormalizeAndCompareNullLeftAsFalse() {
        assertNull(Strings.trim(null));
        // trim removes tabs as well as spaces from the ends.
        assertEquals("a b", Strings.trim("  a b\t"));
        assertNull(Strings.normalize(null));
        // normalize trims the ends, \r included. It also collapses each inner run of whitespace to
        // one space, so "a \t b\n\nc" becomes "a b c".
        assertEquals("mp3;audio/mpeg", Strings.normalize("  mp3;audio/mpeg\r"));
        assertEquals("a b c", Strings.normalize("a \t b\n\nc"));
        assertFalse(Strings.isEqual(null, null));
        assertFalse(Strings.isEqual("a", null));
        assertFalse(Objects.equals(null, null));
    }

    @Test
    public void bothOrNoneNullIsTrueOnlyWhenBothOrNeitherAreSet() {
        assertTrue(Objects.bothOrNoneNull(null, null));
        // Only nullness matters, so values of different types still match.
        assertTrue(Objects.bothOrNoneNull("a", 1));
        assertFalse(Objects.bothOrNoneNull(null, "a"));
        assertFalse(Objects.bothOrNoneNull("a", null));
    }

    @Test
    public void randomStringsCheckAcceptsOnlyCharactersOfItsSet() {
        // Sets.of collapses the duplicate 'a'; membership, not the count, decides.
        RandomStrings fromList = new RandomStrings(3, List.of('a', 'a', 'b'));
        // Characters may repeat, since "bab" passes.
        fromList.check("bab");
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> fromList.check("abc"));
        // The message is the text that was rejected.
        assertEquals("abc", e.getMessage());

        RandomStrings fromArray = new RandomStrings(2, new char[] {'x', 'y'});
        fromArray.check("yx");
        // 'z' is outside the set, so the text fails.
        assertThrows(IllegalArgumentException.class, () -> fromArray.check("xz"));
    }

    @Test
    public void mapBuilderKeepsTheLaterValueAndReturnsItsOwnMap() {
        // The later add of "a" replaces the earlier value 1 with 3.
        MapBuilder<String, Integer> builder = new MapBuilder<String, Integer>().add("a", 1).add("b", 2).add("a", 3);
        Map<String, Integer> map = builder.build();
        assertEquals(Map.of("a", 3, "b", 2), map);
        // build returns the builder's own live map, not a copy. An add made after build shows up
        // in the map already returned.
        builder.add("c", 4);
        assertSame(map, builder.build());
        assertEquals(Integer.valueOf(4), map.get("c"));
    }
}
