/*
 * Wraps the dialog_options_material layout: a LinearLayout root with two Material Sliders, heads
 * and tails TextViews, a privacy_policy MaterialButton and two Spinners, each found by id, plus
 * layoutRoot, which is the root view itself. inflate builds the tree from the layout and passes it
 * to bind, which returns an instance only when all seven lookups succeed and otherwise throws
 * naming the first missing id.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

/**
 * DialogOptionsMaterialBinding
 *
 * Inflate resource 'dialog_options_material'
 */
public final class DialogOptionsMaterialBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Slider cheatingRateSlider;

    @NonNull
    public final Slider coinSizeSlider;

    @NonNull
    public final TextView headsLabel;

    /**
     * Always the same object as rootView; bind takes it straight from the root.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final MaterialButton privacyPolicy;

    @NonNull
    public final Spinner soundSpinner;

    @NonNull
    public final TextView tailsLabel;

    @NonNull
    public final Spinner vibrateSpinner;

    public DialogOptionsMaterialBinding(@NonNull LinearLayout rootView,
            @NonNull Slider cheatingRateSlider, @NonNull Slider coinSizeSlider,
            @NonNull TextView headsLabel, @NonNull LinearLayout layoutRoot,
            @NonNull MaterialButton privacyPolicy, @NonNull Spinner soundSpinner,
            @NonNull TextView tailsLabel, @NonNull Spinner vibrateSpinner) {
        this.rootView = rootView;
        this.cheatingRateSlider = cheatingRateSlider;
        this.coinSizeSlider = coinSizeSlider;
        this.headsLabel = headsLabel;
        this.layoutRoot = layoutRoot;
        this.privacyPolicy = privacyPolicy;
        this.soundSpinner = soundSpinner;
        this.tailsLabel = tailsLabel;
        this.vibrateSpinner = vibrateSpinner;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOptionsMaterialBinding bind(@NonNull View rootView) {
        // Set before each lookup; after a break it holds the id that failed, which decides the
        // exception text.
        int id;
        // Order is cheating_rate_slider, coin_size_slider, heads_label, privacy_policy,
        // sound_spinner, tails_label, vibrate_spinner; the first absent one in this order is
        // reported.
        missingId: {
            id = R.id.cheating_rate_slider;
            Slider cheatingRateSlider = ViewBindings.findChildViewById(rootView, id);
            if (cheatingRateSlider == null) {
                break missingId;
            }

            id = R.id.coin_size_slider;
            Slider coinSizeSlider = ViewBindings.findChildViewById(rootView, id);
            if (coinSizeSlider == null) {
                break missingId;
            }

            id = R.id.heads_label;
            TextView headsLabel = ViewBindings.findChildViewById(rootView, id);
            if (headsLabel == null) {
                break missingId;
            }

            // No lookup: the root is used directly, so no null check is needed and id is
            // untouched; a non-LinearLayout root makes this cast throw ClassCastException.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.privacy_policy;
            MaterialButton privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.sound_spinner;
            Spinner soundSpinner = ViewBindings.findChildViewById(rootView, id);
            if (soundSpinner == null) {
                break missingId;
            }

            id = R.id.tails_label;
            TextView tailsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tailsLabel == null) {
                break missingId;
            }

            id = R.id.vibrate_spinner;
            Spinner vibrateSpinner = ViewBindings.findChildViewById(rootView, id);
            if (vibrateSpinner == null) {
                break missingId;
            }

            // Both the first argument and layoutRoot are the root view, so the instance holds it
            // twice under two names.
            return new DialogOptionsMaterialBinding((LinearLayout) rootView, cheatingRateSlider,
                    coinSizeSlider, headsLabel, layoutRoot, privacyPolicy, soundSpinner, tailsLabel,
                    vibrateSpinner);
        }
        // Turns the failed id into its full resource name, for example one ending in
        // id/sound_spinner, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogOptionsMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOptionsMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached by the inflater; attaching is left to addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_options_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Whichever path created the tree, bind does the lookups and may throw the missing-view
        // error.
        return bind(root);
    }

}
