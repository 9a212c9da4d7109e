package util;

/**
 * Builds exception and log messages.
 */
public final class Messages {

    private Messages() {
    }

    /**
     * The message followed by the value, e.g. (5, "Invalid ad network: ") gives
     * "Invalid ad network: 5".
     */
    public static String withValue(int value, String message) {
        return message + value;
    }
}
