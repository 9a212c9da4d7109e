/*
 * Opens one of three bottom sheets over the coin screen when a view is clicked: action 0 shows the
 * purchase sheet, 1 the coin chooser, and any other value the options sheet.
 */
package com.zalvonex.cointoss.ui;

import android.view.View;

public final class CoinActivityClickListener implements View.OnClickListener {
    public final int action;
    public final CoinActivity activity;

    public CoinActivityClickListener(CoinActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PurchaseBottomSheetDialog.show(this.activity);
                break;
            case 1:
                ChooseCoinBottomSheetDialog.show(this.activity);
                break;
            default:
                OptionsBottomSheetDialog.show(this.activity);
        }

    }
}
