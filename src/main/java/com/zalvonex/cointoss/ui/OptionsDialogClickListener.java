/*
 * Handles two clicks in the options dialog: action 0 refills the views from stored options and
 * drops unsaved edits, and any other action opens the privacy policy in a web viewer.
 */
package com.zalvonex.cointoss.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OptionsDialogClickListener implements View.OnClickListener {
    public final int action;
    public final OptionsDialog dialog;

    public OptionsDialogClickListener(OptionsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // This listener replaces the neutral button's default handler, so the dialog stays
                // open after the reset.
                this.dialog.populateViews();
                break;
            default:
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse("https://coinmaker.example/privacy/heads-or-tails.html"));
                this.dialog.startActivity(intent);
        }

    }
}
