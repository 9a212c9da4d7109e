package com.zalvonex.android.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers. Needs android.permission.ACCESS_NETWORK_STATE.
 */
public final class Networks {

    private Networks() {
    }

    /**
     * {@code true} when an active network exists and is connected.
     */
    public static boolean isAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
