package com.zalvonex.android.core;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utilities related to the {@link java.util.Date}.
 */
@Deprecated
public final class Dates {

    private Dates() {
        // prevent instantiation
    }

    /**
     * Returns a {@link Date} object one calendar day later than the given date,
     * calculated with a calendar of the given locale in the default time zone.
     *
     * @param date
     *            given date to calculate the next date from.
     * @param locale
     *            used locale for date calculation.
     * @return a new date with the next date.
     * @throws java.lang.IllegalArgumentException if any of date, locale is {@code null}.
     */
    public static Date getNextDay(Date date, Locale locale) {
        Check.notNull(date);
        Check.notNull(locale);

        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    /**
     * Returns a {@link Date} object which is set to the first millisecond of
     * the day for the given year, month and day, calculated with a calendar of
     * the given locale in the default time zone.
     *
     * @param year
     *            year to set.
     * @param month
     *            month to set.
     * @param day
     *            day to set.
     * @param locale
     *            used locale.
     * @return a new date which represents the date at midnight.
     * @throws java.lang.IllegalArgumentException if month &lt; 0 or year &lt;= 0 or day &lt;= 0 or locale is {@code null}.
     */
    public static Date getStartOfDay(int year, int month, int day, Locale locale) {
        Check.positive(year);
        Check.notNegative(month);
        Check.positive(day);
        Check.notNull(locale);

        Calendar cal = Calendar.getInstance(locale);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Checks, if two date points at the same time.
     *
     * @param date1
     *            first {@link Date} to compare.
     * @param date2
     *            second {@link Date} to compare.
     * @return <code>true</code> if both dates point at the same time or
     *         are both <code>null</code>, otherwise <code>false</code>.
     */
    public static boolean same(Date date1, Date date2) {
        if (date1 == null && date2 == null) {
            return true;
        }
        if (date1 == null || date2 == null) {
            return false;
        }
        return date1.getTime() == date2.getTime();
    }

    /**
     * Returns a {@link Date} object which is set to the first millisecond of
     * the day of the given date, calculated with a calendar of the given locale
     * in the default time zone.
     *
     * @param date
     *            reference date to set the date.
     * @param locale
     *            used locale.
     * @return a new date which represents the date at midnight.
     * @throws java.lang.IllegalArgumentException if any of date, locale is {@code null}.
     */
    public static Date getStartOfDay(Date date, Locale locale) {
        Check.notNull(date);
        Check.notNull(locale);

        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
