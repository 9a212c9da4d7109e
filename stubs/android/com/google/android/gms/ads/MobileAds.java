/*
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here. There is no ad service:
 * initialize does nothing. Lives in stubs/, outside the app's own sources.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
