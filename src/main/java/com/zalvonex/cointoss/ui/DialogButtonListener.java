package com.zalvonex.cointoss.ui;

import android.content.DialogInterface;

/**
 * Listener for a dialog button that dismisses the dialog, or cancels it for the default action.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogButtonListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Codes 0, 1 and 2 all just dismiss and differ only by caller. Any other code cancels
        // instead, which also runs the dialog's cancel listener.
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
