package com.zalvonex.cointoss.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.ui.SimpleOnItemSelectedListener;
import com.zalvonex.cointoss.model.Options;

/**
 * Copies the chosen sound into the dialog as the spinner changes. The adapter must return
 * Options.Sound items.
 */
class OptionsBottomSheetDialog$1 extends SimpleOnItemSelectedListener {
    public final OptionsBottomSheetDialog dialog;

    public OptionsBottomSheetDialog$1(OptionsBottomSheetDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.dialog.sound = (Options.Sound) adapterView.getAdapter().getItem(i);
        Check.notNull(this.dialog.sound);
    }
}
