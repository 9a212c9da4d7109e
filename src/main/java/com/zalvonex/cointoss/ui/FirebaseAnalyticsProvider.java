/*
 * Lets code holding only this interface reach an activity's FirebaseAnalytics instance.
 */
package com.zalvonex.cointoss.ui;

import com.google.firebase.analytics.FirebaseAnalytics;

public interface FirebaseAnalyticsProvider {
    FirebaseAnalytics getFirebaseAnalytics();
}
