/*
 * Covers Bundles, which stores typed values such as dates, periods, decimals, enums and numbers in
 * a Bundle and reads them back by key. Decimals and enums are stored as strings. Getters with a
 * default return it when the bundle or key is null, when the key is absent, or when the stored
 * text is empty. Putters skip null values and null keys entirely. Parsing is strict: an enum name
 * in the wrong case or malformed number or date text is not repaired.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.ZoneOffset;

/** Typed Bundle values stored as text, with defaults for absent values. */
@RunWith(RobolectricTestRunner.class)
public class BundlesTest {

    enum Side { HEADS, TAILS }

    /**
     * A new bundle for each test, because JUnit creates a new instance for every test method.
     */
    private final Bundle bundle = new Bundle();

    @Test
    public void typedValuesRoundTrip() {
        LocalDate date = LocalDate.of(2024, 2, 29);
        // A nonzero offset checks that the offset itself survives the round trip, not only the
        // instant.
        OffsetDateTime time = OffsetDateTime.of(2024, 2, 29, 13, 5, 0, 0, ZoneOffset.ofHours(2));
        Bundles.putLocalDate(bundle, "date", date);
        Bundles.putOffsetDateTime(bundle, "time", time);
        Bundles.putPeriod(bundle, "period", Period.of(1, 2, 3));
        Bundles.putBigDecimal(bundle, "amount", new BigDecimal("1.50"));
        Bundles.putEnum(bundle, "side", Side.TAILS);
        Bundles.putInteger(bundle, "count", 0);
        Bundles.putLong(bundle, "id", 7L);
        Bundles.putString(bundle, "name", "usd");
        assertEquals(date, Bundles.getLocalDate(bundle, "date"));
        assertEquals(time, Bundles.getOffsetDateTime(bundle, "time"));
        assertEquals(Period.of(1, 2, 3), Bundles.getPeriod(bundle, "period"));
        assertEquals(new BigDecimal("1.50"), Bundles.getBigDecimal(bundle, "amount"));
        assertEquals(Side.TAILS, Bundles.getEnum(bundle, "side", Side.class));
        assertEquals(Integer.valueOf(0), Bundles.getInteger(bundle, "count"));
        // A stored zero wins over the default 9, so the default is used only when the value is
        // absent.
        assertEquals(0, Bundles.getInteger(bundle, "count", 9));
        assertEquals(Long.valueOf(7L), Bundles.getLong(bundle, "id"));
        assertEquals("usd", Bundles.getString(bundle, "name", "x"));
    }

    @Test
    public void absentValuesGiveTheDefault() {
        LocalDate date = LocalDate.of(2000, 1, 1);
        bundle.putString("empty", "");
        // A null bundle or a null key also yields the default instead of throwing.
        assertEquals(date, Bundles.getLocalDate(null, "d", date));
        assertEquals(date, Bundles.getLocalDate(bundle, null, date));
        // An empty string counts as absent for the typed getters and yields the default.
        assertEquals(date, Bundles.getLocalDate(bundle, "empty", date));
        assertEquals(BigDecimal.TEN, Bundles.getBigDecimal(bundle, "missing", BigDecimal.TEN));
        assertNull(Bundles.getOffsetDateTime(bundle, "missing"));
        assertEquals(Side.HEADS, Bundles.getEnum(bundle, "empty", Side.class, Side.HEADS));
        assertNull(Bundles.getInteger(bundle, "missing"));
        assertEquals(9, Bundles.getInteger(bundle, "missing", 9));
        assertEquals(9L, Bundles.getLong(bundle, "missing", 9L));
        assertEquals("x", Bundles.getString(bundle, "missing", "x"));
        // A key stored with null is present: no default for strings, and none for parcelables at all.
        bundle.putString("null", null);
        assertNull(Bundles.getString(bundle, "null", "x"));
        assertNull(Bundles.getParcelable(bundle, "missing", new Bundle()));
    }

    @Test
    public void nullValuesAreNotStored() {
        Bundles.putString(bundle, "s", "a");
        // Putting null neither removes nor overwrites an existing value, so "s" keeps "a".
        Bundles.putString(bundle, "s", null);
        Bundles.putInteger(bundle, "i", null);
        Bundles.putLong(bundle, "l", null);
        Bundles.putEnum(bundle, "e", null);
        Bundles.putBigDecimal(bundle, "b", null);
        Bundles.putLocalDate(bundle, "d", null);
        Bundles.putOffsetDateTime(bundle, "o", null);
        Bundles.putPeriod(bundle, "p", null);
        Bundles.putString(bundle, null, "v");
        assertEquals("a", bundle.getString("s"));
        // Only the single "s" entry exists, so every null put and the null key were skipped.
        assertEquals(1, bundle.size());
    }

    @Test
    public void textIsParsedStrictly() {
        Bundles.putBigDecimal(bundle, "big", new BigDecimal("1E+3"));
        // BigDecimal is stored in plain notation, so 1E+3 becomes "1000" and reads back with scale
        // 0.
        assertEquals("1000", bundle.getString("big"));
        assertEquals(0, Bundles.getBigDecimal(bundle, "big").scale());
        bundle.putString("side", "tails");
        // A stored name that matches no constant exactly gives null, not the default; the default
        // applies only to absent or empty values.
        assertNull(Bundles.getEnum(bundle, "side", Side.class, Side.HEADS));
        bundle.putString("bad", "1,5");
        assertThrows(NumberFormatException.class, () -> Bundles.getBigDecimal(bundle, "bad"));
        // The comma decimal fails BigDecimal parsing, and the same text also fails as a date.
        assertThrows(RuntimeException.class, () -> Bundles.getLocalDate(bundle, "bad"));
        // A null enum class is rejected as an argument fault.
        assertThrows(IllegalArgumentException.class, () -> Bundles.getEnum(bundle, "side", (Class<Side>) null));
    }
}
