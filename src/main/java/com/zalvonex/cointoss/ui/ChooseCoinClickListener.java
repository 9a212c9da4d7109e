/*
 * Handles the buttons of the coin chooser sheet. Action 0 logs a more_coins analytics event and
 * opens the coin browser for a result with request code 1; any other action dismisses the sheet.
 */
package com.zalvonex.cointoss.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public final class ChooseCoinClickListener implements View.OnClickListener {
    public final int action;
    public final ChooseCoinBottomSheetDialog dialog;

    public ChooseCoinClickListener(ChooseCoinBottomSheetDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((FirebaseAnalyticsProvider) this.dialog.requireActivity()).getFirebaseAnalytics().logEvent("more_coins", new Bundle());

                Intent intent = new Intent();

                intent.setClass(this.dialog.requireContext(), BrowseCoinsActivity.class);
                // The host activity starts the browser, so the result with code 1 arrives at the
                // activity, not at the sheet.
                this.dialog.requireActivity().startActivityForResult(intent, 1);
                break;
            default:
                this.dialog.dismiss();
        }

    }
}
