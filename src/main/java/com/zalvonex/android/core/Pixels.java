package com.zalvonex.android.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class Pixels {

    private Pixels() {
    }

    /**
     * Convert density independent pixels to screen pixels
     *
     * @param px Value in density independent pixels
     * @return Value in screen pixels
     */
    public static float convertDpToPixel(float px, Context context) {
        Check.notNegative(px);
        Check.notNull(context);

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline where 1 dp is 1 px; at 480 dpi the factor is 3, so 10 dp give 30
        // px.
        return px * (metrics.densityDpi / 160f);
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

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The inverse factor: at 480 dpi, 30 px give 10 dp. Dividing by 160f keeps fractional
        // factors such as 1.5 at 240 dpi.
        return px / (metrics.densityDpi / 160f);
    }
}
