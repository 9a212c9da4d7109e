/*
 * Checks the app's logging wrapper through Robolectric's ShadowLog. Every entry goes under the
 * single tag HEADSORTAILS and starts with the calling thread's id in brackets. Only WARN and ERROR
 * pass the level gate, and a filtered call is dropped before any formatting. A call that passes
 * formats its arguments by String.format rules and appends a trailing throwable's stack trace
 * after a newline. Each test reads the captured entries in order through logs() and builds the
 * expected prefix with prefix(), so both must run on the thread that logged.
 */
package com.zalvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.IllegalFormatException;
import java.util.List;

/** One tag, the WARN level gate, the thread-id prefix, format arguments and stack traces. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    /**
     * Gives the entries Robolectric captured for the app's one tag, in the order they were logged;
     * entries under other tags are not included.
     */
    private static List<LogItem> logs() {
        return ShadowLog.getLogsForTag("HEADSORTAILS");
    }

    /**
     * Builds the expected message prefix; on thread id 1 it is "[1] ", so a warn of "coin heads
     * landed" reads "[1] coin heads landed".
     */
    private static String prefix() {
        return "[" + Thread.currentThread().getId() + "] ";
    }

    @Test
    public void warnWritesFormattedEntryUnderOneTag() {
        Log.warn("coin %s landed", "heads");
        assertEquals(1, logs().size());
        assertEquals(android.util.Log.WARN, logs().get(0).type);
        assertEquals(prefix() + "coin heads landed", logs().get(0).msg);
    }

    @Test
    public void levelGatePassesWarnAndErrorOnly() {
        assertFalse(Log.isDebug());
        assertFalse(Log.isInfo());
        assertTrue(Log.isWarn());
        assertTrue(Log.isError());
        // Every debug overload is called, with and without a throwable, so each arity is shown to
        // be filtered rather than just one.
        Exception e = new Exception("x");
        Log.debug("d");
        Log.debug("d", e);
        Log.debug("d %s", 1);
        Log.debug("d %s", 1, e);
        Log.debug("d %s %s", 1, 2);
        Log.debug("d %s %s", 1, 2, e);
        Log.debug("d %s %s %s", 1, 2, 3);
        Log.debug("d %s %s %s", 1, 2, 3, e);
        Log.info("i");
        // A filtered call never formats, so a bad pattern stays silent.
        Log.info("%d", "not a number");
        // Nothing has been captured yet, because both debug and info are below the gate.
        assertTrue(logs().isEmpty());
        Log.error("e");
        assertEquals(android.util.Log.ERROR, logs().get(0).type);
    }

    @Test
    public void argumentsAndErrorsAreFormattedInOrder() {
        Exception e = new IllegalStateException("boom");
        Log.error("a %s b %s", 1, 2);
        Log.warn("%s-%s-%s", "x", "y", "z");
        // With one format argument and a trailing exception, the exception is not used as a format
        // argument: "lost %s" takes 7, and the trace follows on a new line.
        Log.error("lost %s", 7, e);
        Log.warn("%s/%s", 1, 2, e);
        Log.error("%s%s%s", 1, 2, 3, e);
        Log.warn("plain", e);
        // A null throwable still adds the newline separator but no trace, which gives the bare
        // text plus "\n".
        Log.error("none", (Throwable) null);
        // A null message logs only the thread prefix.
        Log.warn(null);
        List<LogItem> logs = logs();
        String p = prefix();
        assertEquals(p + "a 1 b 2", logs.get(0).msg);
        assertEquals(p + "x-y-z", logs.get(1).msg);
        assertTrue(logs.get(2).msg.startsWith(p + "lost 7\njava.lang.IllegalStateException: boom"));
        assertTrue(logs.get(3).msg.startsWith(p + "1/2\njava.lang.IllegalStateException: boom"));
        assertTrue(logs.get(4).msg.startsWith(p + "123\njava.lang.IllegalStateException: boom"));
        assertTrue(logs.get(5).msg.startsWith(p + "plain\njava.lang.IllegalStateException: boom"));
        assertEquals(p + "none\n", logs.get(6).msg);
        assertEquals(p, logs.get(7).msg);
        assertEquals(8, logs.size());
    }

    @Test
    public void formattingFaultsReachTheCallerWhenTheLevelPasses() {
        // When the level passes, a %d given a String raises IllegalFormatException and a null
        // pattern raises NullPointerException in the caller; neither writes an entry.
        assertThrows(IllegalFormatException.class, () -> Log.warn("%d", "not a number"));
        assertThrows(NullPointerException.class, () -> Log.error(null, 1));
        assertTrue(logs().isEmpty());
    }
}
