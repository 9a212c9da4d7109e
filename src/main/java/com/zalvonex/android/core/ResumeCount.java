package com.zalvonex.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class ResumeCount {

    private static final String PREFERENCE_RESUME_COUNT = "resumeCount";

    private ResumeCount() {
    }

    /**
     * Clear resume count.
     *
     * @param context Context
     * @param prefsName   Preferences name
     */
    public static void clear(Context context, String prefsName) {
        // The counter sits under a fixed key in the caller-named file, so callers using the same
        // prefsName share one count.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PREFERENCE_RESUME_COUNT);
        editor.commit();
    }

    /**
     * Increment and get resume count of app.
     *
     * @param context Context
     * @param prefsName   Preferences name
     * @return Resume count
     */
    public static int incrementAndGet(Context context, String prefsName) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing count reads as 0, so the first call after clear returns 1.
        int resumeCount = prefs.getInt(PREFERENCE_RESUME_COUNT, 0);
        resumeCount++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREFERENCE_RESUME_COUNT, resumeCount);
        // commit writes synchronously, so the new count is stored before it is returned.
        editor.commit();
        return resumeCount;
    }

}
