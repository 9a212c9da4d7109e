package com.zalvonex.android.core;

import android.content.Context;
import android.util.DisplayMetrics;

public final class Pixels {

    private Pixels() {
    }

    /**
     * Convert density independent pixels to screen pixels
     *
     * @param dp Value in density independent pixels
     * @return Value in screen pixels
     */
    public static float convertDpToPixel(float dp, Context context) {
        Check.notNegative(dp);
        Check.notNull(context);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // DENSITY_DEFAULT (160 dpi) is the baseline where 1 dp is 1 px; at 480 dpi the factor is 3,
        // so 10 dp give 30 px.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Convert screen pixels to density independent pixels
     *
     * @param px Value in screen pixels
     * @return Value in density independent pixels
     */
    public static float convertPixelsToDp(float px, Context context) {
        Check.notNegative(px);
        Check.notNull(context);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The inverse factor: at 480 dpi, 30 px give 10 dp. Dividing by the baseline as a float
        // keeps fractional factors such as 1.5 at 240 dpi.
        return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }
}
