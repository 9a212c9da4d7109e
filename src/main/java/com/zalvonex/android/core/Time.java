package com.zalvonex.android.core;

/**
 * Convenience methods that help Android-specific code read more easily.
 */
public final class Time {
	
	private Time() {}
	
	/**
	 * Calls minutes(count * 60).
	 */
	public static long hours(final int count) {
		Check.notNegative(count);
		// Example: hours(2) becomes minutes(120), then seconds(7200), which returns 7,200,000.
		return Time.minutes(count * 60);
	}

	/**
	 * Calls seconds(count * 60).
	 */
	public static long minutes(final int count) {
		Check.notNegative(count);
		return Time.seconds(count * 60);
	}
	
	/**
	 * Converts seconds to milliseconds.
	 */
	public static long seconds(final int count) {
		Check.notNegative(count);
		// The long literal makes this a long multiplication.
		return count * 1000L;
	}
}
