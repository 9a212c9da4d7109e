/*
 * Stores the sound chosen in the options dialog's spinner on the dialog itself, so a later save
 * reads that value rather than the spinner.
 */
package com.zalvonex.cointoss.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.ui.SimpleOnItemSelectedListener;
import com.zalvonex.cointoss.model.Options;

public final class SoundSpinnerListener extends SimpleOnItemSelectedListener {
    public final OptionsDialog dialog;

    public SoundSpinnerListener(OptionsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The adapter's item at the selected position must be an Options.Sound, or the cast fails.
        this.dialog.sound = (Options.Sound) parent.getAdapter().getItem(position);
        Check.notNull(this.dialog.sound);
    }
}
