/*
 * Copies the vibration choice picked in the options dialog's spinner into that dialog's vibrate
 * field, so the dialog always holds the latest selection.
 */
package com.zalvonex.cointoss.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.ui.SimpleOnItemSelectedListener;
import com.zalvonex.cointoss.model.Options;

/**
 * To handle changes to the vibration setting via the main options dialog.
 */
public final class VibrateSelectionListener extends SimpleOnItemSelectedListener {

    public final OptionsDialog dialog;

    public VibrateSelectionListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast works only while the spinner is backed by an adapter of vibration options; the
        // stored value is then checked for null.
        dialog.vibrate = (Options.Vibrate) parent.getAdapter().getItem(position);
        Check.notNull(dialog.vibrate);
    }
}
