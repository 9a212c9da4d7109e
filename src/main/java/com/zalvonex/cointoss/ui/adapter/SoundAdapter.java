/*
 * Supplies the sound options to a picker, labelling each one with its string resource and a null
 * entry with a dash.
 */
package com.zalvonex.cointoss.ui.adapter;

import android.content.Context;

import com.zalvonex.android.core.ui.EnumAdapter;
import com.zalvonex.cointoss.model.Options;

public class SoundAdapter extends EnumAdapter<Options.Sound> {

    public SoundAdapter(Context context) {
        super(context, Options.Sound.class, false);
    }

    @Override
    public String getLabel(Options.Sound sound) {
        return sound == null ? "-" : getContext().getString(sound.getLabel());
    }
}
