/*
 * Serves three click uses, chosen by the action code: 0 reports a coin choice to the adapter's
 * listener, 1 reports a deletion, and any other code runs a given click listener and then
 * dismisses a snackbar. Target and payload are untyped, so their runtime types must match the
 * action or the casts throw.
 */
package com.zalvonex.cointoss.ui.adapter;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.zalvonex.cointoss.storage.Coin;

public final class CoinActionListener implements View.OnClickListener {

    public final int action;

    public final Object target;

    public final Object payload;

    public CoinActionListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ChooseCoinAdapter adapter = (ChooseCoinAdapter) target;
                Coin choice = (Coin) payload;

                adapter.listener.onChooseCoin(choice);
                break;
            case 1:

                adapter = (ChooseCoinAdapter) target;
                choice = (Coin) payload;

                // Repeats the adapter's guard, so a US dollar coin is never passed on for
                // deletion.
                if (!choice.isUsd()) {
                    adapter.listener.onDeleteCoin(choice);
                }
                break;
            default:
                Snackbar snackbar = (Snackbar) target;
                View.OnClickListener listener = (View.OnClickListener) payload;
                // The payload's click runs before the snackbar is dismissed.
                listener.onClick(view);
                snackbar.dismiss();
                break;
        }
    }

}
