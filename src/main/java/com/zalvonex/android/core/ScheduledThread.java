package com.zalvonex.android.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Thread to run a {@link Runnable} every {@code intervalMillis}.
 */
public class ScheduledThread extends Thread {

    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final int intervalMillis;
    private final Runnable runnable;

    /**
     * Constructor.
     *
     * @param intervalMillis Interval in milliseconds
     * @param runnable       Runnable to run in interval
     */
    public ScheduledThread(int intervalMillis, Runnable runnable) {
        Check.positive(intervalMillis);

        Check.notNull(runnable);

        this.intervalMillis = intervalMillis;
        this.runnable = runnable;
    }

    /**
     * Repeated calls do nothing. The interrupt wakes the thread so it need not wait out a full
     * interval.
     */
    public void cancel() {
        if (cancelled.get()) {
            return;
        }

        cancelled.set(true);
        interrupt();
    }

    public Runnable createRunnable() {
        return null;
    }

    @Override
    public void run() {
        while (true) {
            // Checked before each run, so a run already in progress finishes before the thread
            // exits.
            if (cancelled.get()) {
                return;
            }

            runnable.run();

            // The interval is counted from the end of each run, so the period is run time plus
            // intervalMillis.
            Threads.sleep(intervalMillis);
        }
    }
}
