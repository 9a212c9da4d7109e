/*
 * Responds to a tap on a listed coin by comparing it with the coins already stored, then asks the
 * user to confirm the matching action. The row's tag holds the listed coin, and a stored coin with
 * the same code decides between install, update and uninstall. The confirmed choice runs a
 * CoinActionRunnable with action 1, 0 or 2.
 */
package com.zalvonex.cointoss.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalvonex.Log;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.ui.Toasts;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.storage.Coin;

import java.util.List;

import dialogs.ConfirmDialogs;

public final class BrowseCoinsItemClickListener implements AdapterView.OnItemClickListener {
    public final BrowseCoinsActivity activity;

    public BrowseCoinsItemClickListener(BrowseCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        List<Coin> installedCoins = HeadsOrTailsApplication.getDependencies().getCoinStorage().load();
        // The coin comes from the tapped row view's tag, so a row without a coin tag ends with an
        // error toast instead of a dialog.
        Coin availableCoin = (Coin) view.getTag();

        if (availableCoin == null) {
            Log.error("Coin was null");
            Toasts.showLong(activity, R.string.error_could_not_install);
            return;
        }

        Coin installedCoin = HeadsOrTailsApplication.getDependencies().getCoinStorage().findByCode(installedCoins, availableCoin.getCode());

        if (installedCoin == null) {
            Check.notNull(availableCoin);
            ConfirmDialogs.show(activity, availableCoin.getTitle(), R.string.dialog_confirm_install, new CoinActionRunnable(activity, availableCoin, 1));
        } else if (installedCoin.getVersion() < availableCoin.getVersion()) {
            Check.notNull(availableCoin);
            ConfirmDialogs.show(activity, availableCoin.getTitle(), R.string.dialog_confirm_update, new CoinActionRunnable(activity, availableCoin, 0));
        } else {
            Check.notNull(availableCoin);
            ConfirmDialogs.show(activity, availableCoin.getTitle(), R.string.dialog_confirm_uninstall, new CoinActionRunnable(activity, availableCoin, 2));
        }
    }
}
