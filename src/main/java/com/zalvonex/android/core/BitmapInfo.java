package com.zalvonex.android.core;

import android.graphics.Bitmap;

/**
 * Describes one drawable resource to decode with {@link Bitmaps}: its size at sample size 1 and
 * the config to decode it in (RGB_565, ARGB_4444, ALPHA_8 or ARGB_8888).
 */
public class BitmapInfo {
    public final int resourceId;
    public final int targetWidth;
    public final int targetHeight;
    public final Bitmap.Config config;

    public BitmapInfo(int resourceId, int targetWidth, int targetHeight, Bitmap.Config config) {
        this.resourceId = resourceId;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.config = config;
    }
}
