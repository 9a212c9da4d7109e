/*
 * Bottom sheet for editing coin options: cheating rate and coin size sliders plus sound and
 * vibrate spinners. onViewCreated finds the views, sets slider ranges and label formatters, and
 * attaches the spinner adapters and listeners. It then appends the ok, cancel and reset action row
 * and finally loads the stored options into the widgets. Spinner choices are kept in the sound and
 * vibrate fields rather than read back from the spinners, and the action buttons and privacy
 * policy link go to OptionsBottomSheetClickListener by index. Listener is the callback a host
 * implements to hear of option updates, as CoinActivity does.
 */
package com.zalvonex.cointoss.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Enums;
import com.zalvonex.android.core.ui.SimpleOnItemSelectedListener;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.model.Options;
import com.zalvonex.cointoss.ui.adapter.SoundAdapter;
import com.zalvonex.cointoss.ui.adapter.VibrateAdapter;

public class OptionsBottomSheetDialog extends BaseBottomSheetDialogFragment {
    /**
     * The views are set in onViewCreated and cleared in onDestroyView, so they are valid only
     * while the view exists.
     */
    public Slider cheatingRateSlider;
    public Slider coinSizeSlider;
    /**
     * The current choice, written by loadOptions and by the spinner listeners. Once the user picks
     * a new item it can differ from what storage holds.
     */
    public Options.Sound sound;
    public Spinner soundSpinner;
    public Options.Vibrate vibrate;
    public Spinner vibrateSpinner;

    /**
     * The inflated root, kept so onViewCreated can look up views in it and append the action row.
     */
    public View rootView;

    public static void show(FragmentActivity fragmentActivity) {
        Check.notNull(fragmentActivity);
        new OptionsBottomSheetDialog().show(fragmentActivity.getSupportFragmentManager(), "OptionsBottomSheetDialog");
    }

    public final void loadOptions() {
        // Storage is read on every call, and the sliders, spinners and fields all take the stored
        // values, replacing any edits not yet stored.
        Options options = HeadsOrTailsApplication.getDependencies().getOptionStorage().load();
        this.sound = options.getSound();
        this.vibrate = options.getVibrate();
        // Material Slider reports an error for a value outside its range or off its step grid.
        // Stored values must therefore be whole numbers from 0 to each maximum, which is why this
        // method runs after the ranges are set.
        this.cheatingRateSlider.setValue(options.getCheatingRate());
        this.coinSizeSlider.setValue(options.getCoinSize());
        // The selection position comes from the enum's order, so the adapter must list its items
        // in that same order.
        this.soundSpinner.setSelection(Enums.indexOf(Options.Sound.class, this.sound));
        this.vibrateSpinner.setSelection(Enums.indexOf(Options.Vibrate.class, this.vibrate));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.dialog_options_material, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are dropped together with the view so the fragment does not hold them
        // afterwards. sound and vibrate are kept.
        this.rootView = null;
        this.cheatingRateSlider = null;
        this.coinSizeSlider = null;
        this.soundSpinner = null;
        this.vibrateSpinner = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.cheatingRateSlider = this.rootView.findViewById(R.id.cheating_rate_slider);
        this.coinSizeSlider = this.rootView.findViewById(R.id.coin_size_slider);
        this.soundSpinner = this.rootView.findViewById(R.id.sound_spinner);
        this.vibrateSpinner = this.rootView.findViewById(R.id.vibrate_spinner);
        // Both sliders run from 0 in steps of 1, so only whole values up to each maximum are
        // valid.
        this.cheatingRateSlider.setValueFrom(0.0f);
        this.cheatingRateSlider.setValueTo(Options.MAXIMUM_CHEATING_RATE);
        this.cheatingRateSlider.setStepSize(1.0f);
        // Each slider gets its own SliderLabelFormatter index, 17 for the cheating rate and 18 for
        // the coin size.
        this.cheatingRateSlider.setLabelFormatter(new SliderLabelFormatter(17));
        this.coinSizeSlider.setValueFrom(0.0f);
        this.coinSizeSlider.setValueTo(Options.MAXIMUM_COIN_SIZE);
        this.coinSizeSlider.setStepSize(1.0f);
        this.coinSizeSlider.setLabelFormatter(new SliderLabelFormatter(18));
        this.soundSpinner.setAdapter(new SoundAdapter(getContext()));
        // The listeners only store the chosen item in sound or vibrate and do not write to storage
        // themselves.
        this.soundSpinner.setOnItemSelectedListener(new SoundListener(this));
        this.vibrateSpinner.setAdapter(new VibrateAdapter(getContext()));
        this.vibrateSpinner.setOnItemSelectedListener(new VibrateListener(this));
        this.rootView.findViewById(R.id.privacy_policy).setOnClickListener(new OptionsBottomSheetClickListener(this, 0));
        ViewGroup viewGroup = (ViewGroup) this.rootView;
        // Inflated against the root to get layout params and then appended to it, so the root view
        // must be a ViewGroup or the cast fails.
        View actionsView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_actions, viewGroup, false);
        viewGroup.addView(actionsView);
        MaterialButton okButton = actionsView.findViewById(R.id.button_ok);
        MaterialButton cancelButton = actionsView.findViewById(R.id.button_cancel);
        MaterialButton resetButton = actionsView.findViewById(R.id.button_reset);
        okButton.setOnClickListener(new OptionsBottomSheetClickListener(this, 1));
        cancelButton.setOnClickListener(new OptionsBottomSheetClickListener(this, 2));
        resetButton.setOnClickListener(new OptionsBottomSheetClickListener(this, 3));
        // Runs last because the sliders need their ranges and the spinners their adapters before
        // values and selections are set.
        loadOptions();
    }

    static class SoundListener extends SimpleOnItemSelectedListener {
        public final OptionsBottomSheetDialog dialog;

        public SoundListener(OptionsBottomSheetDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The item at the position is stored first, and Check.notNull then rejects a null item
            // after it has already been assigned.
            this.dialog.sound = (Options.Sound) parent.getAdapter().getItem(position);
            Check.notNull(this.dialog.sound);
        }
    }

    static class VibrateListener extends SimpleOnItemSelectedListener {
        public final OptionsBottomSheetDialog dialog;

        public VibrateListener(OptionsBottomSheetDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            this.dialog.vibrate = (Options.Vibrate) parent.getAdapter().getItem(position);
            Check.notNull(this.dialog.vibrate);
        }
    }

    public interface Listener {
        void onOptionsUpdated();
    }
}
