/*
 * Handles clicks on the coin-browsing screen by action code. Code 0 closes the activity, 1 and 2
 * reload the list, and any other code forces a refresh that deletes the cached list before
 * reloading.
 */
package com.zalvonex.cointoss.ui;

import android.os.Bundle;
import android.view.View;

import com.zalvonex.cointoss.storage.CoinsCache;

public final class BrowseCoinsClickListener implements View.OnClickListener {
    public final int action;
    public final BrowseCoinsActivity activity;

    public BrowseCoinsClickListener(BrowseCoinsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                this.activity.loadCoins();
                break;
            case 2:
                this.activity.loadCoins();
                break;
            default:
                // The activity's refreshing flag drops repeat taps while a forced refresh is
                // pending; the load callback clears it when the fetch ends.
                if (this.activity.refreshing) {
                    return;
                }

                this.activity.firebaseAnalytics.logEvent("refresh_coins", new Bundle());
                this.activity.refreshing = true;
                CoinsCache.delete(activity);

                this.activity.loadCoins();
        }

    }
}
