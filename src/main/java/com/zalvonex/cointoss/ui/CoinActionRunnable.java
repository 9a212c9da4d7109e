/*
 * Performs a confirmed coin action on the coin-browsing screen, chosen by action code: 0 updates,
 * 1 installs, and any other code uninstalls. Each branch first logs an analytics event that
 * carries the coin's code and title, then changes the stored coins. Install and update hand the
 * coin to an InstallCoinTask. Uninstall removes the coin from storage, shows a toast and reloads
 * the list at once.
 */
package com.zalvonex.cointoss.ui;

import android.os.Bundle;

import com.zalvonex.android.core.ui.Toasts;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.storage.Coin;
import com.zalvonex.cointoss.task.InstallCoinTask;

public final class CoinActionRunnable implements Runnable {
    public final int action;
    public final BrowseCoinsActivity activity;
    public final Coin coin;

    public CoinActionRunnable(BrowseCoinsActivity activity, Coin coin, int action) {
        this.action = action;
        this.activity = activity;
        this.coin = coin;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                Bundle bundle = new Bundle();

                bundle.putString("item_id", this.coin.getCode());
                bundle.putString("item_name", this.coin.getTitle());
                bundle.putString("content_type", "coin");
                this.activity.firebaseAnalytics.logEvent("update_coin", bundle);

                // An update is a removal by code followed by a fresh install of the listed coin.
                HeadsOrTailsApplication.getDependencies().getCoinStorage().remove(this.coin.getCode());
                (new InstallCoinTask(this.activity)).execute(this.coin);

                break;
            case 1:
                bundle = new Bundle();

                bundle.putString("item_id", this.coin.getCode());
                bundle.putString("item_name", this.coin.getTitle());
                bundle.putString("content_type", "coin");
                this.activity.firebaseAnalytics.logEvent("install_coin", bundle);

                (new InstallCoinTask(this.activity)).execute(this.coin);

                break;
            default:
                bundle = new Bundle();

                bundle.putString("item_id", this.coin.getCode());
                bundle.putString("item_name", this.coin.getTitle());
                bundle.putString("content_type", "coin");
                this.activity.firebaseAnalytics.logEvent("uninstall_coin", bundle);

                HeadsOrTailsApplication.getDependencies().getCoinStorage().remove(this.coin.getCode());
                Toasts.showLong(this.activity, R.string.toast_coin_uninstalled);
                // The list is reloaded so that later taps compare against storage without this
                // coin, which leads to the install prompt.
                this.activity.loadCoins();
        }

    }
}
