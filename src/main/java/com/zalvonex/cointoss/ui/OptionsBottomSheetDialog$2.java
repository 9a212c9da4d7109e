package com.zalvonex.cointoss.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.ui.SimpleOnItemSelectedListener;
import com.zalvonex.cointoss.model.Options;

/**
 * Copies the chosen vibrate setting into the dialog as the spinner changes. The adapter must
 * return Options.Vibrate items.
 */
class OptionsBottomSheetDialog$2 extends SimpleOnItemSelectedListener {
    public final OptionsBottomSheetDialog dialog;

    public OptionsBottomSheetDialog$2(OptionsBottomSheetDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.dialog.vibrate = (Options.Vibrate) adapterView.getAdapter().getItem(i);
        Check.notNull(this.dialog.vibrate);
    }
}
