/*
 * Builds a one-line text description of the device's screen from an Activity. get combines a size
 * category taken from the resource configuration with a density category taken from the default
 * display's metrics. Each helper returns "unknown" when the value matches none of its cases.
 */
package com.zalvonex.android.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Provides information about the device.
 */
public class DeviceInfo {

    private DeviceInfo() {
        // prevent instantiation
    }

    /**
     * Returns brief information about the device as a string.
     *
     * @param activity current activity.
     * @return description.
     */
    public static String get(final Activity activity) {
        // A null activity returns a placeholder here, so the null branches in the helpers are not
        // reached from this path.
        if (activity == null) {return "(empty activity)";}
        final StringBuilder builder = new StringBuilder();
        // Size comes before density, so a result reads like "size=normal density=xhdpi".
        builder.append("size=").append(getScreenSize(activity));
        builder.append(" density=").append(getScreenDensity(activity));
        return builder.toString();
    }

    @SuppressWarnings("deprecation")
    private static String getScreenDensity(final Activity activity) {
        if (activity == null) {return null;}
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only the exact bucket constants listed below match, so a device reporting an in-between
        // value such as 420 dpi falls through to "unknown".
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return "ldpi";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "mdpi";
            case DisplayMetrics.DENSITY_TV:
                return "tv";
            case DisplayMetrics.DENSITY_HIGH:
                return "hdpi";
            case DisplayMetrics.DENSITY_XHIGH:
                return "xhdpi";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "xxhdpi";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "xxxhdpi";
        }
        return "unknown";
    }

    private static String getScreenSize(final Activity activity) {
        if (activity == null) {return null;}
        final Configuration configuration = activity.getResources().getConfiguration();
        // Masking keeps only the size bits of screenLayout and drops its other flags, so the
        // switch compares just the size category.
        final int screenLayout = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
        }
        return "unknown";
    }
}
