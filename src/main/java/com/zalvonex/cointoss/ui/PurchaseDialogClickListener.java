package com.zalvonex.cointoss.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.zalvonex.Log;
import com.zalvonex.android.core.Urls;

/**
 * Handles clicks on the buttons of the in-app purchases dialog: rating the app or opening the
 * ad-free version on the Play Store.
 */
public final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The in-app purchases dialog.
     */
    public final PurchaseDialogFragment fragment;

    /**
     * 0 rates the app and every other value opens the ad-free version, unlike the bottom sheet,
     * where unknown values only dismiss.
     */
    public final int action;

    /**
     * Creates a new instance of the {@link PurchaseDialogClickListener} class.
     *
     * @param fragment The in-app purchases dialog.
     */
    public PurchaseDialogClickListener(PurchaseDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // The dialog is dismissed before the link opens, so it closes even when no app
                // handles the market scheme; exceptions other than the two caught here propagate.
                try {
                    fragment.dismiss();
                    Urls.openUrl(fragment.requireActivity(), "market://details?id=com.example.cointoss");
                } catch (ActivityNotFoundException e) {
                    Log.error("No app available to handle rate link: %s", e.getMessage());
                } catch (SecurityException e) {
                    Log.error("Security error opening rate link: %s", e.getMessage());
                }
                break;
            default:
                try {
                    fragment.dismiss();
                    Urls.openUrl(fragment.requireActivity(), "market://details?id=com.example.cointoss.adfree");
                } catch (ActivityNotFoundException e) {
                    Log.error("No app available to handle purchase link: %s", e.getMessage());
                } catch (SecurityException e) {
                    Log.error("Security error opening purchase link: %s", e.getMessage());
                }
                break;
        }
    }
}
