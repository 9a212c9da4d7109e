/*
 * Supplies the vibration options to a picker, labelling each one with its string resource and a
 * null entry with a dash.
 */
package com.zalvonex.cointoss.ui.adapter;

import android.content.Context;

import com.zalvonex.android.core.ui.EnumAdapter;
import com.zalvonex.cointoss.model.Options;

public class VibrateAdapter extends EnumAdapter<Options.Vibrate> {

    public VibrateAdapter(Context context) {
        super(context, Options.Vibrate.class, false);
    }

    @Override
    public String getLabel(Options.Vibrate vibrate) {
        return vibrate == null ? "-" : getContext().getString(vibrate.getLabel());
    }
}
