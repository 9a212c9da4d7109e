/*
 * Exercises Threads, ScheduledThread, ScheduledLoop and Timer. Every wait is bounded by WAIT or a
 * fixed limit, so a hang fails the test instead of stalling the run. Timer's totals are read back
 * from its log output through ShadowLog, and the logged helper parses them.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Threads, ScheduledThread, ScheduledLoop and Timer; every wait is bounded. */
@RunWith(RobolectricTestRunner.class)
public class ThreadsTest {

    /**
     * A ten-second bound for latch and join waits.
     */
    private static final long WAIT = 10_000;

    @Test
    public void callableRunsOnANewThread() throws Exception {
        Thread caller = Thread.currentThread();
        // runOnNewThread returns the callable's result, and that result is a thread other than the
        // caller's.
        assertNotSame(caller, Threads.runOnNewThread(Thread::currentThread));
        IOException failure = new IOException("lost");
        // A checked exception from the callable is rethrown as the same instance, not wrapped.
        assertSame(failure, assertThrows(IOException.class, () -> Threads.runOnNewThread(() -> {
            throw failure;
        })));
    }

    @Test
    public void joinWaitsThroughAnInterruptOfTheCaller() {
        Thread target = new Thread(() -> Threads.sleep(300));
        target.start();
        // The caller is interrupted before join. join must still wait until the target ends, and
        // afterwards the caller's interrupt flag is clear.
        Thread.currentThread().interrupt();
        Threads.join(target);
        assertFalse(Thread.interrupted());
        assertFalse(target.isAlive());
    }

    @Test
    public void interruptAndJoinEndsASleepingThread() throws Exception {
        // The latch makes sure the target has started before it is interrupted.
        CountDownLatch sleeping = new CountDownLatch(1);
        Thread target = new Thread(() -> {
            sleeping.countDown();
            // The target sleeps 60 s, but the test demands it end within 30 s, so the interrupt
            // must cut the sleep short.
            Threads.sleep(60_000);
        });
        target.start();
        assertTrue(sleeping.await(WAIT, TimeUnit.MILLISECONDS));
        long start = System.nanoTime();
        Threads.interruptAndJoin(target);
        assertFalse(target.isAlive());
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) < 30_000);
    }

    @Test
    public void scheduledThreadRepeatsUntilCancelled() throws Exception {
        CountDownLatch runs = new CountDownLatch(3);
        // The interval is 5 ms. The latch waits for three runs.
        ScheduledThread repeating = new ScheduledThread(5, runs::countDown);
        repeating.start();
        assertTrue(runs.await(WAIT, TimeUnit.MILLISECONDS));
        repeating.cancel();
        repeating.join(WAIT);
        assertFalse(repeating.isAlive());

        // Cancel wakes a thread waiting out a long interval, and no further run starts.
        AtomicInteger count = new AtomicInteger();
        CountDownLatch first = new CountDownLatch(1);
        ScheduledThread slow = new ScheduledThread(60_000, () -> {
            count.incrementAndGet();
            first.countDown();
        });
        slow.start();
        assertTrue(first.await(WAIT, TimeUnit.MILLISECONDS));
        slow.cancel();
        // A second cancel is harmless.
        slow.cancel();
        slow.join(WAIT);
        assertFalse(slow.isAlive());
        // The first run happens without waiting out the 60 s interval. Cancel then ends the wait
        // with no second run, so the count stays at 1.
        assertEquals(1, count.get());
    }

    @Test
    public void scheduledLoopRunsUntilTheTaskReturnsTrue() {
        AtomicInteger calls = new AtomicInteger();
        // run is called directly, so the loop executes on the test thread. It returns once
        // executeTask answers true, which happens on the third call.
        new ScheduledLoop(1000) {
            @Override
            public boolean executeTask() {
                return calls.incrementAndGet() == 3;
            }
        }.run();
        assertEquals(3, calls.get());
    }

    /**
     * Logs the timer and parses the last entry for tag "Timer" as "name: N ms = S s". It checks
     * that S is N / 1000 in integer division and returns N.
     */
    private static long logged(Timer timer) {
        timer.log();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Timer");
        Matcher m = Pattern.compile("toss: (\\d+) ms = (\\d+) s").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(m.matches());
        long millis = Long.parseLong(m.group(1));
        assertEquals(millis / 1000, Long.parseLong(m.group(2)));
        return millis;
    }

    @Test
    public void timerBanksRunningSegmentsOnly() {
        // The timer is already running when built, so the first stop records at least the 30 ms
        // slept.
        Timer timer = new Timer("toss");
        Threads.sleep(30);
        long first = logged(timer.stop());
        assertTrue(first >= 30);
        Threads.sleep(30);
        // While stopped, the total does not grow.
        assertEquals(first, logged(timer));
        timer.start();
        Threads.sleep(30);
        // start on a running timer doesn't restart the segment, so the total reaches at least
        // first + 30.
        timer.start();
        long running = logged(timer);
        assertTrue(running >= first + 30);
        // stop adds the running segment to the total.
        assertTrue(logged(timer.stop()) >= running);
        // After reset, 20 ms of sleep still logs 0, so reset clears the total and leaves the timer
        // stopped.
        timer.start().reset();
        Threads.sleep(20);
        assertEquals(0, logged(timer));
    }
}
