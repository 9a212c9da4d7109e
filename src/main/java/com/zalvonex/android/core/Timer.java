package com.zalvonex.android.core;

import android.util.Log;

/**
 * A basic class for timing code segments.
 * 
 * Call start() to start the timer, and stop() to stop it, and log() to log the
 * current total time.
 * 
 * Timers cannot be used in a multi-threaded program.
 */
public class Timer {
	private static final String TAG = Timer.class.getSimpleName();
	private long startedAt;
	private long totalMillis;
	private final String message;
	
	/**
	 * The argument needed to create a Timer is a message string.  This message
	 * is used as the beginning of the log() message.
	 */
	public Timer(final String message) {
		// A startedAt of -1 marks the timer as stopped. Any value at or below zero is treated the
		// same way.
		this.startedAt = -1L;
		this.totalMillis = 0L;
		
		Check.notEmpty(message);
		this.message = message;
		// A new Timer is already running, so start() is not needed before the first stop().
		start();
	}
	
	private long getTotalMillis() {
		// While running, the time since the last start() is added to the banked total.
		if (this.startedAt <= 0L) {
			return this.totalMillis;
		}
		
		return this.totalMillis + System.currentTimeMillis() - this.startedAt;
	}
	
	/**
	 * Logs the total time the Timer has been running so far, across any calls
	 * to stop() and start().
	 */
	public void log() {
		final long totalMillis = getTotalMillis();
		// Integer division truncates, so 2,500 ms logs as 2 s.
		final long totalSeconds = totalMillis / 1000L;
		
		Log.i(TAG, this.message + ": " + totalMillis + " ms = "
				+ totalSeconds + " s");
	}
	
	/**
	 * Resets the timer (any time taken is wiped out).
	 * 
	 * Returns "this" to allow method chaining.
	 */
	public Timer reset() {
		// This also stops the timer, so start() must be called again before more time is counted.
		this.totalMillis = 0L;
		this.startedAt = -1L;
		return this;
	}
	
	/**
	 * Starts running the timer.  The timer keeps track of the time that has been
	 * accumulated between any calls to stop() and start().
	 * 
	 * Returns "this" to allow method chaining.
	 */
	public Timer start() {
		// A second start() while already running is ignored, so the running segment's start time
		// is kept.
		if (this.startedAt <= 0L) {
			this.startedAt = System.currentTimeMillis();
		}
		
		return this;
	}
	
	/**
	 * Stops the timer.  Nothing bad will happen if the timer is garbage
	 * collected without being stopped.
	 * 
	 * Returns "this" to allow method chaining.
	 */
	public Timer stop() {
		if (this.startedAt > 0L) {
			// The elapsed segment is banked into totalMillis before the timer is marked stopped.
			this.totalMillis += System.currentTimeMillis() - this.startedAt;
			this.startedAt = -1L;
		}
		
		return this;
	}
}
