/*
 * Pins the number, money, date, Roman numeral and time helpers under a fixed default locale and
 * time zone. The @Before method saves the JVM defaults and sets US and Europe/Berlin. The @After
 * method puts the saved defaults back, so results don't depend on the machine and nothing leaks
 * into other tests. The bd and date helpers build the expected values the assertions compare
 * against.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/** Number, money and date helpers. */
public class NumbersTest {

    /**
     * Uses German separators, '.' for grouping and ',' for decimals, wherever a test needs them.
     */
    private static final Locale DE = Locale.GERMANY;
    private Locale locale;
    private TimeZone zone;

    @Before
    public void fixLocaleAndZone() {
        // These are saved before anything changes, so restore can return whatever the JVM had.
        locale = Locale.getDefault();
        zone = TimeZone.getDefault();
        Locale.setDefault(Locale.US);
        // The zone has a spring clock change, which the next-day assertion below depends on.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    /**
     * A BigDecimal built from a String keeps its written scale, so bd("1.9") has scale 1.
     * assertEquals uses BigDecimal.equals, which compares scale too.
     */
    private static BigDecimal bd(String text) {
        return new BigDecimal(text);
    }

    /**
     * month is a zero-based Calendar constant. The time is local to the default zone set above,
     * and minutes are zero.
     */
    private static Date date(int year, int month, int day, int hour) {
        return new GregorianCalendar(year, month, day, hour, 0).getTime();
    }

    @Test
    public void amountIsParsedFormattedAndTotalled() {
        DecimalFormat format = BigDecimals.createDecimalFormat(DE);
        // With German separators, "1.234,5" parses to 1234.5. toString with the same format then
        // gives the same text back.
        BigDecimal gross = BigDecimals.parse("1.234,5", format);
        assertEquals(bd("1234.5"), gross);
        assertEquals("1.234,5", BigDecimals.toString(gross, format));
        GrossNetVat vat = new GrossNetVat(bd("11.9"), bd("10"), bd("1.9"));
        // add sums each component: 119 + 11.9 = 130.9, 100 + 10 = 110, and 19 + 1.9 = 20.9.
        GrossNetVat total = new GrossNetVat(bd("119"), bd("100"), bd("19")).add(vat);
        assertEquals(bd("130.9"), total.getGrossAmount());
        assertEquals(bd("110"), total.getNetAmount());
        assertEquals(bd("20.9"), total.getVatAmount());
        // subtract keeps the larger scale, so the gross is 130.9 - 11.9 = 119.0 and the VAT is
        // 20.9 - 1.9 = 19.0, while the net is 110 - 10 = 100. negate then flips each sign, which
        // is why the expected values carry these scales.
        GrossNetVat back = total.subtract(vat).negate();
        assertEquals(bd("-119.0"), back.getGrossAmount());
        assertEquals(bd("-100"), back.getNetAmount());
        assertEquals(bd("-19.0"), back.getVatAmount());
    }

    @Test
    public void bigDecimalRules() {
        DecimalFormat format = BigDecimals.createDecimalFormat(Locale.US);
        // Parsing stops at the first character that isn't part of a number, so "12abc" gives 12.
        // Text with no leading digits, or empty text, gives null.
        assertEquals(bd("12"), BigDecimals.parse("12abc", format));
        assertNull(BigDecimals.parse("abc", format));
        assertNull(BigDecimals.parse("", format));
        // A plain DecimalFormat, not one from createDecimalFormat, is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> BigDecimals.parse("1", new DecimalFormat()));
        assertNull(BigDecimals.toString(null, format));
        // isInteger ignores scale: 12.000, 0.00 and 1E+3 (a negative scale) all count as integers,
        // and 12.300 does not.
        assertTrue(BigDecimals.isInteger(bd("12.000")));
        assertTrue(BigDecimals.isInteger(bd("0.00")));
        assertTrue(BigDecimals.isInteger(bd("1E+3")));
        assertFalse(BigDecimals.isInteger(bd("12.300")));
        // Zero counts as not negative but also as not positive.
        assertTrue(BigDecimals.isNotNegative(BigDecimal.ZERO));
        assertFalse(BigDecimals.isPositive(BigDecimal.ZERO));
        // same is true for two nulls and false for one. Because 2.0 and 2.00 differ, it compares
        // the way equals does, scale included.
        assertTrue(BigDecimals.same(null, null));
        assertFalse(BigDecimals.same(bd("2.0"), null));
        assertFalse(BigDecimals.same(bd("2.0"), bd("2.00")));
        // HALF has scale 2, so it equals 0.50 and not 0.5.
        assertEquals(bd("0.50"), BigDecimals.HALF);
        // toPlainString writes out the exponent, so 1E+3 becomes "1000", and null stays null.
        assertEquals("1000", BigDecimals.toPlainString(bd("1E+3")));
        assertNull(BigDecimals.toPlainString(null));
    }

    @Test
    public void integersAndLongs() {
        // compare must not subtract: in int arithmetic, MIN_VALUE - MAX_VALUE wraps around to 1.
        // It must also answer exactly -1, 1 or 0.
        assertEquals(-1, Integers.compare(Integer.MIN_VALUE, Integer.MAX_VALUE));
        assertEquals(1, Integers.compare(Integer.MAX_VALUE, Integer.MIN_VALUE));
        assertEquals(0, Integers.compare(5, 5));
        // isEqual treats two nulls as unequal, while same treats them as a match.
        assertFalse(Integers.isEqual(null, null));
        assertTrue(Integers.same(null, null));
        assertFalse(Integers.same(1, null));
        // 1000 lies outside the Integer cache of -128 to 127, so valueOf gives two distinct
        // objects. same must compare values, not references, and the Long check below does the
        // same with 100000.
        assertTrue(Integers.same(Integer.valueOf(1000), Integer.valueOf(1000)));
        // A leading plus sign is accepted. Decimal text and null both give null.
        assertEquals(Long.valueOf(12), Longs.parse("+12"));
        assertNull(Longs.parse("1.5"));
        assertNull(Longs.parse(null));
        assertFalse(Longs.isEqual(null, null));
        assertTrue(Longs.same(null, null));
        assertTrue(Longs.same(Long.valueOf(100000L), Long.valueOf(100000L)));
        // German grouping puts a dot every three digits.
        assertEquals("1.234.567", Longs.toString(1234567L, Longs.createDecimalFormat(DE)));
        assertNull(Longs.toString(null));
    }

    @Test
    public void numbersFormatAndRound() {
        // Rounding is to the given number of digits, so 3.14159 becomes "3.14". 2.5 gives "3", so
        // halves are not rounded to even.
        assertEquals("3.14", Numbers.format(3.14159, 2));
        assertEquals("3", Numbers.format(2.5, 0));
        // Each coordinate gets two decimals, joined by ", ". If either coordinate is null, the
        // result is the empty string.
        assertEquals("48.14, 11.58", Numbers.formatCoordinates(48.1371, 11.5754));
        assertEquals("", Numbers.formatCoordinates(null, 11.0));
        // Halves go up toward positive infinity, as Math.round does: 2.5 gives 3 and -2.5 gives
        // -2.
        assertEquals(Integer.valueOf(3), Numbers.round(2.5));
        assertEquals(Integer.valueOf(-2), Numbers.round(-2.5));
        assertNull(Numbers.round(null));
        // valueOf widens to Double and passes null through.
        assertEquals(Double.valueOf(2.0), Numbers.valueOf(2));
        assertNull(Numbers.valueOf(null));
        // A negative digit count is rejected.
        assertThrows(IllegalArgumentException.class, () -> Numbers.format(1, -1));
    }

    @SuppressWarnings("deprecation")
    @Test
    public void datesUseZeroBasedMonthsAndRollOver() {
        // Months are zero-based, so 1 means February, and the leap day is accepted.
        assertEquals(date(2024, Calendar.FEBRUARY, 29, 0), Dates.getStartOfDay(2024, 1, 29, DE));
        // Any time on a day, here 23:00, maps to that day's midnight.
        assertEquals(date(2024, Calendar.MARCH, 31, 0), Dates.getStartOfDay(date(2024, Calendar.MARCH, 31, 23), DE));
        // Across the spring clock change the next day is one calendar day, not 24 hours.
        assertEquals(date(2024, Calendar.APRIL, 1, 0), Dates.getNextDay(date(2024, Calendar.MARCH, 31, 0), DE));
        assertTrue(Dates.same(null, null));
        assertFalse(Dates.same(new Date(1), null));
        // A month of -1 is rejected rather than rolled back into the previous year.
        assertThrows(IllegalArgumentException.class, () -> Dates.getStartOfDay(2024, -1, 1, DE));
        // The day after the last December day rolls over to month 0, day 1, of the next year.
        YearMonthDay next = new YearMonthDay(2023, Calendar.DECEMBER, 31).getNextDay(DE);
        assertEquals(2024, next.getYear());
        assertEquals(0, next.getMonth());
        assertEquals(1, next.getDayOfMonth());
        // YearMonthDay's constructor also takes zero-based months, so 11 means December.
        assertEquals(date(2023, Calendar.DECEMBER, 31, 0), new YearMonthDay(2023, 11, 31).getStartOfDay(DE));
    }

    @Test
    public void romanNumeralsAndTime() {
        // 1994 is M + CM + XC + IV. 3888 gives the longest numeral.
        assertEquals("MCMXCIV", RomanNumerals.from(1994));
        assertEquals("MMMDCCCLXXXVIII", RomanNumerals.from(3888));
        // Only 1 to 3999 is accepted, so 0 and 4000 both throw.
        assertThrows(IllegalArgumentException.class, () -> RomanNumerals.from(0));
        assertThrows(IllegalArgumentException.class, () -> RomanNumerals.from(4000));
        // Two hours is 2 × 3600 × 1000 = 7,200,000 ms. A negative count is rejected.
        assertEquals(7_200_000L, Time.hours(2));
        assertThrows(IllegalArgumentException.class, () -> Time.seconds(-1));
    }
}
