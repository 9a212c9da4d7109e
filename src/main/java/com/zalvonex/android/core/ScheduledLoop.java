/*
 * Runs executeTask repeatedly on the calling thread until it returns true. Before each call it
 * sleeps one frame interval derived from fps.
 */
package com.zalvonex.android.core;

/**
 * Scheduled loop to run the method
 * {@link com.zalvonex.android.core.ScheduledLoop#executeTask()}
 */
public abstract class ScheduledLoop implements Runnable {

    private static final long NANOSECONDS_PER_SECOND = 1000000000;
    private final int fps;

    public ScheduledLoop(int fps) {
        this.fps = fps;
    }

    public abstract boolean executeTask();

    @Override
    public final void run() {
        while (true) {
            // For fps 30, 1,000,000,000 / 30 is 33,333,333 ns, which is truncated to a 33 ms
            // sleep.
            long nanosecondsPerFrame = NANOSECONDS_PER_SECOND / this.fps;
            long milliseconds = nanosecondsPerFrame / 1000 / 1000;
            try {
                Thread.sleep(milliseconds);
            } catch (InterruptedException e) {
                // We don't care about this
            }
            if (executeTask()) {
                return;
            }
        }
    }
}
