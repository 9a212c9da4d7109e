package com.zalvonex.android.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records when the app first launched, in its own private preferences file under a single key. A
 * stored value below zero counts as not yet set.
 */
public final class FirstLaunch {

    private static final String KEY_FIRST = "first";
    private static final String PREFS = "com.zalvonex.firstLaunch";

    private FirstLaunch() {
    }

    /**
     * Return the timestamp of the first invocation of {@link #onResume(Context)}.
     *
     * @param context Context
     * @return Timestamp
     */
    public static long getTimestamp(Context context) {
        Check.notNull(context);

        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // -1 marks "not saved yet". Any negative stored value is treated the same and gets
        // replaced by the current time.
        long timestamp = prefs.getLong(KEY_FIRST, -1);

        // If no first has been saved, save now
        if (timestamp < 0) {
            timestamp = System.currentTimeMillis();
            // getTimestamp also saves the time, so calling it before onResume still fixes the
            // first-launch time.
            save(prefs, timestamp);
        }

        return timestamp;
    }

    /**
     * Set {@code first} on first invocation.
     *
     * @param context Context
     */
    public static void onResume(Context context) {
        Check.notNull(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        // If first is already set, no need to set it again
        if (prefs.contains(KEY_FIRST)) {
            return;
        }

        save(prefs, System.currentTimeMillis());
    }

    /**
     * Reset saved timestamp of first launch.
     *
     * @param context Context
     */
    public static void reset(Context context) {
        Check.notNull(context);

        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(KEY_FIRST);
        // commit writes synchronously, so the removal is on disk when this returns.
        editor.commit();
    }

    private static void save(SharedPreferences prefs, long timestamp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_FIRST, timestamp);
        editor.commit();
    }
}
