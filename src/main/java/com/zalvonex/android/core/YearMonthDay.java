/*
 * Holds a calendar date as final year, zero-based month and day fields, taken from explicit
 * values, from a Calendar's fields, or from today's date for a locale. getNextDay builds on
 * getStartOfDay, which passes the fields to Dates.getStartOfDay, and then lets Calendar arithmetic
 * carry the day into the next month or year.
 */
package com.zalvonex.android.core;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A calendar date made of a year, a zero-based month (as in Calendar.MONTH)
 * and a day of the month.
 */
@Deprecated
public final class YearMonthDay {
	private final int year;
	private final int month;
	private final int dayOfMonth;
	
	public YearMonthDay(final int year, final int month, final int dayOfMonth) {
		Check.positive(year);
		Check.notNegative(month);
		Check.positive(dayOfMonth);
		
		this.year = year;
		this.month = month;
		this.dayOfMonth = dayOfMonth;
	}
	
	public YearMonthDay(final Calendar calendar) {
		Check.notNull(calendar);
		
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH);
		this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Calendar.getInstance(locale) reads the current moment in the default time zone, so this is
	 * today's date there.
	 */
	public YearMonthDay(final Locale locale) {
		Check.notNull(locale);
		
		final Calendar calendar = Calendar.getInstance(locale);
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH);
		this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public int getDayOfMonth() {
		return this.dayOfMonth;
	}
	
	public int getMonth() {
		return this.month;
	}
	
	/**
	 * Calendar.add rolls the date over, so day 31 of month 0 becomes day 1 of month 1.
	 */
	public YearMonthDay getNextDay(final Locale locale) {
		Check.notNull(locale);
		
		final Calendar calendar = Calendar.getInstance(locale);
		calendar.setTime(getStartOfDay(locale));
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		
		return new YearMonthDay(calendar);
	}
	
	public Date getStartOfDay(final Locale locale) {
		Check.notNull(locale);
		return Dates.getStartOfDay(this.year, this.month, this.dayOfMonth,
				locale);
	}
	
	public int getYear() {
		return this.year;
	}
}
