package com.zalvonex.cointoss.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Enums;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.databinding.DialogOptionsBinding;
import com.zalvonex.cointoss.model.Options;
import com.zalvonex.cointoss.ui.adapter.SoundAdapter;
import com.zalvonex.cointoss.ui.adapter.VibrateAdapter;

/**
 * Provides a dialog for setting the various options, like sound, vibration, etc.
 */
public class OptionsDialog extends DialogFragment {

    /**
     * Shows the dialog.
     *
     * @param context The calling activity.
     */
    public static void show(FragmentActivity context) {
        // A null activity is rejected here, before any fragment transaction is started.
        Check.notNull(context);

        OptionsDialog dialog = new OptionsDialog();

        dialog.show(context.getSupportFragmentManager(), "OptionsDialog");
    }

    /**
     * These fields are public because the spinner and button listeners in this package read and
     * write them.
     */
    public DialogOptionsBinding binding;
    public Options.Sound sound;
    public Options.Vibrate vibrate;

    /**
     * Sets the view contents.
     */
    public final void populateViews() {
        // Values are reloaded from storage on every call, so calling this again drops any unsaved
        // edits in the dialog.
        Options options = HeadsOrTailsApplication.getDependencies().getOptionStorage().load();

        // Keep copies locally.
        sound = options.getSound();
        vibrate = options.getVibrate();

        // Set the various views.
        binding.cheatingRateSeekbar.setProgress(options.getCheatingRate());
        binding.coinSizeSeekbar.setProgress(options.getCoinSize());
        // The spinner position is taken to be the enum's index, so the adapter has to list its
        // values in that same order.
        binding.soundSpinner.setSelection(Enums.indexOf(Options.Sound.class, sound));
        binding.vibrateSpinner.setSelection(Enums.indexOf(Options.Vibrate.class, vibrate));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.dialog_options_title);

        // Inflate the layout.
        binding = DialogOptionsBinding.inflate(requireActivity().getLayoutInflater());

        // Both seekbars run from 0 to 100, so a stored cheating rate or coin size outside that
        // range is clamped when shown.
        binding.cheatingRateSeekbar.setMax(Options.MAXIMUM_CHEATING_RATE);
        binding.coinSizeSeekbar.setMax(Options.MAXIMUM_COIN_SIZE);

        // Set up the sound and vibrate spinner options.
        binding.soundSpinner.setAdapter(new SoundAdapter(getContext()));
        binding.soundSpinner.setOnItemSelectedListener(new SoundSpinnerListener(this));
        binding.vibrateSpinner.setAdapter(new VibrateAdapter(getContext()));
        binding.vibrateSpinner.setOnItemSelectedListener(new VibrateSelectionListener(this));

        // Set the privacy policy link.
        binding.privacyPolicy.setOnClickListener(new OptionsDialogClickListener(this, 1));

        // Set the positive button that saves the options.
        builder.setPositiveButton(R.string.dialog_ok, new DialogTargetClickListener(this, 1));

        // Set the negative button that dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(1));
        // No listener is set here, because a builder button always dismisses the dialog after its
        // click. A view listener is attached in onResume instead, so that Reset can keep the
        // dialog open.
        builder.setNeutralButton(R.string.dialog_reset, null);

        // Show the stored values once; returning to the dialog keeps any unsaved edits.
        populateViews();

        // Set the custom view on the dialog box.
        builder.setView(binding.getRoot());

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // getButton returns a button only once the dialog is shown, which is why this happens
        // here. The cast holds because onCreateDialog always builds an AlertDialog.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new OptionsDialogClickListener(this, 0));
    }
}
