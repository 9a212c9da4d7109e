package com.zalvonex;

import com.zalvonex.android.core.Strings;

/**
 * Static front for android.util.Log: every entry uses one tag, is prefixed with the calling
 * thread's id and is dropped when below LEVEL.
 */
public final class Log {

    /**
     * Single tag shared by all entries, so one logcat filter on it shows everything written
     * through this class.
     */
    private static final String TAG = "HEADSORTAILS";

    /**
     * Above every android.util.Log priority (VERBOSE 2 up to ASSERT 7), so LEVEL set to this value
     * would make isEnabled false for all levels.
     */
    private static final int OFF = 8;

    /**
     * Picks INFO only when Strings.isEmpty reports the literal empty, otherwise WARN; at WARN,
     * every debug and info call returns before formatting or writing anything.
     */
    private static int LEVEL = Strings.isEmpty("WARN") ? android.util.Log.INFO : android.util.Log.WARN;

    private Log() {
    }

    /**
     * True only when debug entries would be written, so callers can skip building costly message
     * arguments otherwise.
     */
    public static boolean isDebug() {
        return Log.isEnabled(android.util.Log.DEBUG);
    }

    public static boolean isError() {
        return Log.isEnabled(android.util.Log.ERROR);
    }

    public static boolean isInfo() {
        return Log.isEnabled(android.util.Log.INFO);
    }

    public static boolean isWarn() {
        return Log.isEnabled(android.util.Log.WARN);
    }

    /**
     * Android priorities rise with severity, so a level passes when it is at or above LEVEL; with
     * LEVEL at WARN (5), ERROR (6) passes and INFO (4) is dropped.
     */
    private static boolean isEnabled(int level) {
        return LEVEL <= level;
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log
     */
    public static void debug(String message) {
        log(android.util.Log.DEBUG, message);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log
     */
    public static void error(String message) {
        log(android.util.Log.ERROR, message);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log
     */
    public static void info(String message) {
        log(android.util.Log.INFO, message);
    }

    private static void log(int level, String message) {
        // Every public overload reaches one of the private log methods, and each of them repeats
        // this same check first.
        if (!isEnabled(level)) {
            return;
        }
        // println takes the priority as an int, which lets one method serve all four levels.
        android.util.Log.println(level, TAG, processMessage(message));
    }

    private static String processMessage(String message) {
        // Without this, string concatenation would print the text null; a null message instead
        // yields an empty body such as "[12] ".
        if (message == null) {
            message = "";
        }
        long id = Thread.currentThread().getId();
        // For thread 12 and message tossed, the entry reads "[12] tossed".
        return "[" + id + "] " + message;
    }

    private static String processMessage(String message, Throwable error) {
        if (message == null) {
            message = "";
        }
        long id = Thread.currentThread().getId();
        // The stack trace follows on its own line; getStackTraceString returns an empty string for
        // a null error, leaving only the trailing newline.
        return "[" + id + "] " + message + '\n' + android.util.Log.getStackTraceString(error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log
     */
    public static void warn(String message) {
        log(android.util.Log.WARN, message);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log
     * @param error any error to be logged
     */
    public static void debug(String message, Throwable error) {
        // A Throwable argument picks this overload over the Object one because Throwable is the
        // more specific type, so exceptions are logged with their stack trace rather than
        // formatted into the message.
        log(android.util.Log.DEBUG, message, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log
     * @param error any error to be logged
     */
    public static void error(String message, Throwable error) {
        log(android.util.Log.ERROR, message, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log
     * @param error any error to be logged
     */
    public static void info(String message, Throwable error) {
        log(android.util.Log.INFO, message, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log
     * @param error any error to be logged
     */
    public static void warn(String message, Throwable error) {
        log(android.util.Log.WARN, message, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     */
    public static void debug(String message, Object arg0) {
        // Here message is a format pattern: a literal percent sign must be written %%, and a
        // pattern needing more arguments, or a conversion the argument's type doesn't fit, throws.
        log(android.util.Log.DEBUG, message, arg0);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     */
    public static void error(String message, Object arg0) {
        log(android.util.Log.ERROR, message, arg0);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     */
    public static void info(String message, Object arg0) {
        log(android.util.Log.INFO, message, arg0);
    }

    private static void log(int level, String message, Throwable error) {
        if (!isEnabled(level)) {
            return;
        }
        // Same level check as the plain form, so error-bearing calls below LEVEL skip building the
        // stack trace string too.
        android.util.Log.println(level, TAG, processMessage(message, error));
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     */
    public static void warn(String message, Object arg0) {
        log(android.util.Log.WARN, message, arg0);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void debug(String message, Object arg0, Throwable error) {
        // With a Throwable last, this routes to the form that formats one argument and appends the
        // stack trace; the error is not used as a second format argument.
        log(android.util.Log.DEBUG, message, arg0, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void error(String message, Object arg0, Throwable error) {
        log(android.util.Log.ERROR, message, arg0, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void info(String message, Object arg0, Throwable error) {
        log(android.util.Log.INFO, message, arg0, error);
    }

    private static void log(int level, String message, Object arg0) {
        if (!isEnabled(level)) {
            return;
        }
        // Formatting comes after the level check, so filtered calls cost no String.format work; a
        // null message throws NullPointerException here, unlike the unformatted overloads, which
        // log it as empty.
        String format = String.format(message, arg0);
        android.util.Log.println(level, TAG, processMessage(format));
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void warn(String message, Object arg0, Throwable error) {
        log(android.util.Log.WARN, message, arg0, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     */
    public static void debug(String message, Object arg0, Object arg1) {
        log(android.util.Log.DEBUG, message, arg0, arg1);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     */
    public static void error(String message, Object arg0, Object arg1) {
        log(android.util.Log.ERROR, message, arg0, arg1);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     */
    public static void info(String message, Object arg0, Object arg1) {
        log(android.util.Log.INFO, message, arg0, arg1);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     */
    public static void warn(String message, Object arg0, Object arg1) {
        log(android.util.Log.WARN, message, arg0, arg1);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void debug(String message, Object arg0, Object arg1, Throwable error) {
        log(android.util.Log.DEBUG, message, arg0, arg1, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void error(String message, Object arg0, Object arg1, Throwable error) {
        log(android.util.Log.ERROR, message, arg0, arg1, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void info(String message, Object arg0, Object arg1, Throwable error) {
        log(android.util.Log.INFO, message, arg0, arg1, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void warn(String message, Object arg0, Object arg1, Throwable error) {
        log(android.util.Log.WARN, message, arg0, arg1, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param arg2 parameter for the message. Should not be null.
     */
    public static void debug(String message, Object arg0, Object arg1, Object arg2) {
        // Three format arguments is the widest overload; callers with more must format the message
        // themselves.
        log(android.util.Log.DEBUG, message, arg0, arg1, arg2);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param arg2 parameter for the message. Should not be null.
     */
    public static void error(String message, Object arg0, Object arg1, Object arg2) {
        log(android.util.Log.ERROR, message, arg0, arg1, arg2);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param arg2 parameter for the message. Should not be null.
     */
    public static void info(String message, Object arg0, Object arg1, Object arg2) {
        log(android.util.Log.INFO, message, arg0, arg1, arg2);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param arg2 parameter for the message. Should not be null.
     */
    public static void warn(String message, Object arg0, Object arg1, Object arg2) {
        log(android.util.Log.WARN, message, arg0, arg1, arg2);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param arg2 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void debug(String message, Object arg0, Object arg1, Object arg2, Throwable error) {
        log(android.util.Log.DEBUG, message, arg0, arg1, arg2, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param arg2 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void error(String message, Object arg0, Object arg1, Object arg2, Throwable error) {
        log(android.util.Log.ERROR, message, arg0, arg1, arg2, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param arg2 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void info(String message, Object arg0, Object arg1, Object arg2, Throwable error) {
        log(android.util.Log.INFO, message, arg0, arg1, arg2, error);
    }

    /**
     * Writes to Android's normal logging system.
     *
     * @param message message to log, supporting {@link String#format(String, Object...)} formatting
     * @param arg0 parameter for the message. Should not be null.
     * @param arg1 parameter for the message. Should not be null.
     * @param arg2 parameter for the message. Should not be null.
     * @param error any error to be logged
     */
    public static void warn(String message, Object arg0, Object arg1, Object arg2, Throwable error) {
        log(android.util.Log.WARN, message, arg0, arg1, arg2, error);
    }

    /**
     * Reached for calls like error("lost %s", id, e): id fills %s and the stack trace of e
     * follows.
     */
    private static void log(int level, String message, Object arg0, Throwable error) {
        if (!isEnabled(level)) {
            return;
        }
        String format = String.format(message, arg0);
        android.util.Log.println(level, TAG, processMessage(format, error));
    }

    private static void log(int level, String message, Object arg0, Object arg1) {
        if (!isEnabled(level)) {
            return;
        }
        // String.format errors are not caught here; a malformed pattern throws into the caller,
        // but only when the level passes, so a filtered call with a bad pattern stays silent.
        String format = String.format(message, arg0, arg1);
        android.util.Log.println(level, TAG, processMessage(format));
    }

    private static void log(int level, String message, Object arg0, Object arg1, Throwable error) {
        if (!isEnabled(level)) {
            return;
        }
        String format = String.format(message, arg0, arg1);
        android.util.Log.println(level, TAG, processMessage(format, error));
    }

    private static void log(int level, String message, Object arg0, Object arg1, Object arg2) {
        if (!isEnabled(level)) {
            return;
        }
        String format = String.format(message, arg0, arg1, arg2);
        android.util.Log.println(level, TAG, processMessage(format));
    }

    private static void log(int level, String message, Object arg0, Object arg1, Object arg2, Throwable error) {
        if (!isEnabled(level)) {
            return;
        }
        String format = String.format(message, arg0, arg1, arg2);
        // Same order as every error overload: format first, then processMessage prefixes the
        // thread id and appends the trace.
        android.util.Log.println(level, TAG, processMessage(format, error));
    }
}
