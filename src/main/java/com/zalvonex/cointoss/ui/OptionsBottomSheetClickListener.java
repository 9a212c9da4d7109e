/*
 * Handles the controls of the options bottom sheet by action code. Code 0 opens the privacy policy
 * in an outside viewer, 1 saves the sheet's current values, 2 closes the sheet, and any other code
 * reloads the stored options into the sheet. Saving starts from the stored options, so fields the
 * sheet does not edit keep their values.
 */
package com.zalvonex.cointoss.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.model.Options;

public final class OptionsBottomSheetClickListener implements View.OnClickListener {
    public final int action;
    public final OptionsBottomSheetDialog dialog;

    public OptionsBottomSheetClickListener(OptionsBottomSheetDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse("https://coinmaker.example/privacy/heads-or-tails.html"));
                this.dialog.startActivity(intent);

                break;
            case 1:
                // Read in the current options and update them from the views.
                Options options = HeadsOrTailsApplication.getDependencies().getOptionStorage().load();

                // Slider values are floats that the cast truncates toward zero, so 42.9 becomes
                // 42.
                options.setCheatingRate((int) this.dialog.cheatingRateSlider.getValue());
                options.setCoinSize((int) this.dialog.coinSizeSlider.getValue());
                options.setSound(this.dialog.sound);
                options.setVibrate(this.dialog.vibrate);

                // Save the options back to local storage.
                if (!HeadsOrTailsApplication.getDependencies().getOptionStorage().save(options)) {
                    // On a failed save the sheet stays open and the host is not notified, so the
                    // user can try again.
                    return;
                }

                this.dialog.dismiss();
                ((OptionsBottomSheetDialog.Listener) this.dialog.requireActivity()).onOptionsUpdated();

                break;
            case 2:
                this.dialog.dismiss();

                break;
            default:
                this.dialog.loadOptions();
        }
    }
}
