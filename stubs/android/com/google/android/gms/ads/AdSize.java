/*
 * Stand-in for the Google Mobile Ads SDK's banner size, which cannot be had here. The anchored
 * adaptive size is a fixed banner height of 50 dp (the banner fills its container's width).
 * Lives in stubs/, outside the app's own sources.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    static final int BANNER_HEIGHT = 50;

    /** In dp. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(BANNER_HEIGHT);
    }
}
