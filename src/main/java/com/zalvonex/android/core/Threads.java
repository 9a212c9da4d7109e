package com.zalvonex.android.core;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Just a collection of commonly used static methods to make threading easier.
 */
public final class Threads {
	
	private Threads() {}
	
	/**
	 * Only Exception is caught, so an Error thrown by the Callable ends the thread without being
	 * recorded. A failed call leaves result null and exception set.
	 */
	private static void runCallable(final Callable callable,
			final AtomicReference result, final AtomicReference exception) {
		try {
			result.set(callable.call());
		} catch (Exception e) {
			result.set(null);
			exception.set(e);
		}
	}
	
	/**
	 * Calls Thread.join() until it is called successfully.
	 */
	public static void join(final Thread target) {
		boolean retry = true;
		
		while (retry) {
			retry = false;

			try {
				target.join();
			} catch (InterruptedException e) {
				retry = true;
			}
		}
	}
	
	/**
	 * Interrupts the passed in thread, and then calls Thread.join() until it is
	 * called successfully.
	 */
	public static void interruptAndJoin(final Thread target) {
		// The interrupt comes first so a target blocked in sleep() or wait() can leave early
		// instead of being waited on indefinitely.
		target.interrupt();
		join(target);
	}
	
	/**
	 * Will spawn a new background thread, convert the Callable into a Runnable
	 * and start it.  The Callable will be run in the new Thread, and this
	 * method will block until the new Thread has exited, then it will return
	 * the result returned from the Callable.  If the Callable throws an
	 * exception, this method will re-throw the exception.
	 * 
	 * @param callable A reference to a Callable to run
	 * 
	 * @param <V> The type returned by the Callable
	 * 
	 * @return The result returned from the Callable.
	 * 
	 * @throws Exception Any Exception thrown by the Callable instead of simply
	 * returning a result
	 */
	public static <V> V runOnNewThread(final Callable<V> callable)
			throws Exception {
		Check.notNull(callable);
		
		final AtomicReference<V> result = new AtomicReference<>();
		final AtomicReference<Exception> exception = new AtomicReference<>();
		
		// AtomicReference holders are used because the lambda can only capture effectively final
		// locals. Thread.join() makes the worker's writes visible here.
		final Thread thread = new Thread(
				() -> runCallable(callable, result, exception));
		thread.start();
		join(thread);

		final Exception e = exception.get();
		
		if (e != null) {
			// Rethrows the Callable's own exception on the calling thread.
			throw e;
		}
		
		return result.get();
	}
	
	/**
	 * Convenience method, automatically catches any InterruptedException
	 * thrown by Thread.sleep().
	 */
	public static void sleep(final long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {}
	}
}
