package com.zalvonex.cointoss.ui;

import com.google.android.material.slider.LabelFormatter;

/**
 * Labels of the option sliders, which run 0..100 in steps of 1. Action 17 formats the cheating
 * rate as the percentage of tails, and any other value the coin size as a plain number.
 */
public final class SliderLabelFormatter implements LabelFormatter {
    public final int action;

    public SliderLabelFormatter(int action) {
        this.action = action;
    }

    @Override
    public String getFormattedValue(float value) {
        switch (action) {
            case 17:
                return (int) value + "%";
            default:
                return String.valueOf((int) value);
        }
    }
}
