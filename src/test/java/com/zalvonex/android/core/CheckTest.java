/*
 * Pins down the exception types thrown by Check and Assert. Check throws IllegalArgumentException
 * for bad arguments and IllegalStateException for the collection checks allKeys, allValues and
 * regular. Assert throws a plain RuntimeException whose message ends with the name of the checked
 * value. fails runs each call, requires the exact exception class, and labels a failure with the
 * call's index, so a broken entry in the long lists is easy to find.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Check throws IllegalArgumentException or IllegalStateException as documented, Assert a RuntimeException. */
@RunWith(RobolectricTestRunner.class)
public class CheckTest {

    /**
     * assertThrows with Throwable catches any exception; the equality check that follows then
     * rejects subclasses, which assertThrows alone would accept.
     */
    private static void fails(Class<? extends Throwable> type, ThrowingRunnable... calls) {
        for (int i = 0; i < calls.length; i++) {
            Throwable t = assertThrows("call " + i, Throwable.class, calls[i]);
            assertEquals("call " + i, type, t.getClass());
        }
    }

    @Test
    public void callerValidatesArguments() {
        Check.notNull("coin");
        Check.notEmpty("usd");
        Check.within(3, 1, 3);
        Check.positive(1);
        Check.that(true, "ok");
        Throwable t = assertThrows(IllegalArgumentException.class, () -> Check.that(false, "size"));
        // The message ends with ": " followed by the given description, so the caller's own text
        // is kept.
        assertTrue(t.getMessage().endsWith(": size"));
    }

    @Test
    public void argumentFaultsThrowIllegalArgument() {
        BigDecimal minusOne = BigDecimal.ONE.negate();
        // Ranges are inclusive at both ends, and within with min above max is itself an argument
        // fault. For arrays and lists, within checks an index, so -1 and the length are both out.
        // notNegative rejects a null BigDecimal, while the nullOr variants let null through.
        fails(IllegalArgumentException.class,
                () -> Check.notNull(null), () -> Check.isNull("x"), () -> Check.that(false),
                () -> Check.notEmpty((String) null), () -> Check.notEmpty(""), () -> Check.nullOrNotEmpty(""),
                () -> Check.notEmpty(new int[0]), () -> Check.notEmpty(new char[0]), () -> Check.notEmpty(new String[0]),
                () -> Check.notEmpty(Collections.emptyList()), () -> Check.notEmpty(Collections.emptyMap()),
                () -> Check.notEmpty(new ContentValues()),
                () -> Check.positive(0), () -> Check.positive(0L), () -> Check.positive(0f), () -> Check.positive(BigDecimal.ZERO),
                () -> Check.notNegative(-1), () -> Check.notNegative(-1L), () -> Check.notNegative(-0.5f),
                () -> Check.notNegative(minusOne), () -> Check.notNegative((BigDecimal) null),
                () -> Check.nullOrPositive(0), () -> Check.nullOrPositive(0L), () -> Check.nullOrPositive(BigDecimal.ZERO),
                () -> Check.nullOrNotNegative(-1), () -> Check.nullOrNotNegative(-1L), () -> Check.nullOrNotNegative(minusOne),
                () -> Check.lessThan(2, 2), () -> Check.notGreaterThan(3, 2), () -> Check.equals(1, 2),
                () -> Check.within(0, 1, 3), () -> Check.within(4, 1, 3), () -> Check.within(2, 3, 1),
                () -> Check.within(new int[2], -1), () -> Check.within(new int[2], 2), () -> Check.within(new boolean[2], 2),
                () -> Check.within(Arrays.asList(1, 2), 2),
                () -> Check.bothOrNoneNull(null, 1), () -> Check.bothOrNoneNull(1, null),
                () -> Check.clazz(String.class, 1), () -> Check.implementsOrExtends(1, CharSequence.class),
                () -> Check.noneNull(Arrays.asList(1, null)));
    }

    @Test
    public void boundaryValuesPass() {
        // Boundary cases pass: equal bounds, zero for notNegative, equal values for
        // notGreaterThan, and null for the nullOr variants. noneNull also accepts a null
        // collection.
        Check.within(1, 1, 3);
        Check.notNegative(0);
        Check.notNegative(BigDecimal.ZERO);
        Check.lessThan(1, 2);
        Check.notGreaterThan(2, 2);
        Check.nullOrPositive((Integer) null);
        Check.nullOrNotNegative(0);
        Check.nullOrNotEmpty(null);
        Check.bothOrNoneNull(null, null);
        Check.clazz(CharSequence.class, "subclass");
        Check.implementsOrExtends("s", CharSequence.class);
        Check.noneNull(null);
        Check.within(new int[2], 1);
        // regular accepts 1,2,3, while 2,3 and 1,3 fail below, so a missing first value or a gap
        // is a state fault.
        Check.regular(new int[]{1, 2, 3});
        // allKeys passes when the array names the map's keys in any order, and allValues passes
        // with a subset of the values; below, an array entry missing from the map fails.
        Check.allKeys(Map.of(1, "a", 2, "b"), new int[]{2, 1});
        Check.allValues(Map.of("a", 1, "b", 2), new int[]{2});
    }

    @Test
    public void stateFaultsThrowIllegalState() {
        Map<Integer, String> map = Map.of(1, "a");
        fails(IllegalStateException.class,
                () -> Check.allKeys(map, new int[]{1, 2}), () -> Check.allValues(Map.of("a", 1), new int[]{1, 3}),
                () -> Check.regular(new int[]{2, 3}), () -> Check.regular(new int[]{1, 3}));
    }

    @Test
    public void assertThrowsRuntimeExceptionNamingTheValue() {
        // Assert names the value in the message, and notEmpty fails for both null and the empty
        // string.
        List<ThrowingRunnable> calls = Arrays.asList(() -> Assert.notNull(null, "coin"),
                () -> Assert.notEmpty(null, "coin"), () -> Assert.notEmpty("", "coin"));
        for (ThrowingRunnable call : calls) {
            Throwable t = assertThrows(RuntimeException.class, call);
            // The exact class is checked because assertThrows alone would also accept subclasses
            // such as IllegalArgumentException.
            assertEquals(RuntimeException.class, t.getClass());
            assertTrue(t.getMessage().endsWith(": coin"));
        }
        fails(RuntimeException.class, () -> Assert.equals(1, 2));
        Assert.equals(2, 2);
        Assert.notEmpty("x", "coin");
        // An empty or null name is itself rejected with IllegalArgumentException, even when the
        // value would pass.
        fails(IllegalArgumentException.class, () -> Assert.notNull("x", ""), () -> Assert.notEmpty("x", null));
    }
}
