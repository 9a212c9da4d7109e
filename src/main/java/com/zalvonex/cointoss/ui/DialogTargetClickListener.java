/*
 * Handles a dialog button for a target object whose type depends on the action code. Action 0
 * treats the target as a coin chooser fragment and opens the coin browser for a result. Action 1
 * treats it as the options dialog and saves its values, and any other action runs it as a
 * Runnable. A target of the wrong type for its code fails with a ClassCastException.
 */
package com.zalvonex.cointoss.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.model.Options;

public final class DialogTargetClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogTargetClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                ChooseCoinDialogFragment fragment = (ChooseCoinDialogFragment) target;
                ((FirebaseAnalyticsProvider) fragment.requireActivity()).getFirebaseAnalytics()
                        .logEvent("more_coins", new Bundle());

                Intent intent = new Intent();

                intent.setClass(fragment.requireContext(), BrowseCoinsActivity.class);
                // The activity starts the browser, so request code 1 comes back to the activity
                // instead of the fragment.
                fragment.requireActivity().startActivityForResult(intent, 1);
                break;
            }
            case 1: {
                OptionsDialog optionsDialog = (OptionsDialog) target;
                Options options = HeadsOrTailsApplication.getDependencies().getOptionStorage().load();

                // Seekbar progress values are stored as they are, so they lie between zero and the
                // maxima the options dialog sets on each bar.
                options.setCheatingRate(optionsDialog.binding.cheatingRateSeekbar.getProgress());
                options.setCoinSize(optionsDialog.binding.coinSizeSeekbar.getProgress());
                options.setSound(optionsDialog.sound);
                options.setVibrate(optionsDialog.vibrate);

                // If the save fails, the host is not told; the dialog still closes, as a builder
                // button dismisses it after every click.
                if (HeadsOrTailsApplication.getDependencies().getOptionStorage().save(options)) {
                    optionsDialog.dismiss();
                    // The host activity applies the saved options.
                    ((OptionsBottomSheetDialog.Listener) optionsDialog.requireActivity()).onOptionsUpdated();
                }
                break;
            }
            default:
                (((Runnable) target)).run();
        }
    }
}
