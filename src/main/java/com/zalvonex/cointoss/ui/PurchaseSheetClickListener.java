package com.zalvonex.cointoss.ui;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.zalvonex.Log;
import com.zalvonex.android.core.Urls;

/**
 * Handles clicks on the buttons of the in-app purchases bottom sheet: rating the app, opening the
 * ad-free version on the Play Store, or just dismissing the sheet.
 */
public final class PurchaseSheetClickListener implements View.OnClickListener {

    /**
     * The in-app purchases bottom sheet.
     */
    public final PurchaseBottomSheetDialog dialog;

    /**
     * The type of action when clicked: 0 rates the app, 1 opens the ad-free version, anything else
     * dismisses the sheet.
     */
    public final int action;

    /**
     * Creates a new instance of the {@link PurchaseSheetClickListener} class.
     *
     * @param dialog The in-app purchases dialog.
     */
    public PurchaseSheetClickListener(PurchaseBottomSheetDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each branch dismisses the sheet before opening the link, so the sheet stays closed even
        // when no app can handle the market scheme.
        switch (action) {
            case 0:
                // Only ActivityNotFoundException and SecurityException are caught and logged; any
                // other exception from opening the link reaches the click handler's caller.
                try {
                    dialog.dismiss();
                    Urls.openUrl(dialog.requireActivity(), "market://details?id=com.example.cointoss");
                } catch (ActivityNotFoundException e) {
                    Log.error("No app available to handle rate link: %s", e.getMessage());
                } catch (SecurityException e) {
                    Log.error("Security error opening rate link: %s", e.getMessage());
                }
                break;
            case 1:
                try {
                    dialog.dismiss();
                    Urls.openUrl(dialog.requireActivity(), "market://details?id=com.example.cointoss.adfree");
                } catch (ActivityNotFoundException e) {
                    Log.error("No app available to handle purchase link: %s", e.getMessage());
                } catch (SecurityException e) {
                    Log.error("Security error opening purchase link: %s", e.getMessage());
                }
                break;
            // Any action other than 0 or 1, negative values included, only dismisses.
            default:
                dialog.dismiss();
        }
    }
}
