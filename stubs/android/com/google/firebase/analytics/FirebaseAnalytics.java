/*
 * Stand-in for the Firebase Analytics SDK, which cannot be had here. It sends nothing anywhere:
 * each event is only written to the log (tag "FirebaseAnalytics") with its parameters. Lives in
 * stubs/, outside the app's own sources.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name + " " + params);
    }
}
