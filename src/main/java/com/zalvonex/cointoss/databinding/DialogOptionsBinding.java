/*
 * Wraps the dialog_options layout: a LinearLayout root with two SeekBars, five TextViews, a Button
 * and two Spinners, each found by id, plus layoutRoot, which is the root itself. The inflate
 * overloads build the tree from the layout resource and call bind; bind runs the lookups in a
 * fixed order, exits the labeled block at the first absent view and throws naming it, so any
 * returned instance has every field set. The constructor only stores its twelve arguments.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

/**
 * DialogOptionsBinding
 *
 * Inflate resource 'dialog_options'
 */
public final class DialogOptionsBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SeekBar cheatingRateSeekbar;

    @NonNull
    public final SeekBar coinSizeSeekbar;

    @NonNull
    public final TextView headsLabel;

    @NonNull
    public final TextView largeLabel;

    /**
     * Not looked up by id: bind assigns the root view here, so it is the same object as rootView.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final Button privacyPolicy;

    @NonNull
    public final TextView sizeCaption;

    @NonNull
    public final TextView smallLabel;

    @NonNull
    public final Spinner soundSpinner;

    @NonNull
    public final TextView tailsLabel;

    @NonNull
    public final Spinner vibrateSpinner;

    public DialogOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull SeekBar cheatingRateSeekbar, @NonNull SeekBar coinSizeSeekbar,
            @NonNull TextView headsLabel, @NonNull TextView largeLabel,
            @NonNull LinearLayout layoutRoot, @NonNull Button privacyPolicy,
            @NonNull TextView sizeCaption, @NonNull TextView smallLabel,
            @NonNull Spinner soundSpinner, @NonNull TextView tailsLabel,
            @NonNull Spinner vibrateSpinner) {
        this.rootView = rootView;
        this.cheatingRateSeekbar = cheatingRateSeekbar;
        this.coinSizeSeekbar = coinSizeSeekbar;
        this.headsLabel = headsLabel;
        this.largeLabel = largeLabel;
        this.layoutRoot = layoutRoot;
        this.privacyPolicy = privacyPolicy;
        this.sizeCaption = sizeCaption;
        this.smallLabel = smallLabel;
        this.soundSpinner = soundSpinner;
        this.tailsLabel = tailsLabel;
        this.vibrateSpinner = vibrateSpinner;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOptionsBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; after a break it is the id of the missing view that
        // the exception names.
        int id;
        // Lookups run in field order from cheating_rate_seekbar to vibrate_spinner; if both
        // small_label and sound_spinner were absent, only small_label would be reported, since it
        // is checked first.
        missingId: {
            id = R.id.cheating_rate_seekbar;
            SeekBar cheatingRateSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (cheatingRateSeekbar == null) {
                break missingId;
            }

            id = R.id.coin_size_seekbar;
            SeekBar coinSizeSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (coinSizeSeekbar == null) {
                break missingId;
            }

            id = R.id.heads_label;
            TextView headsLabel = ViewBindings.findChildViewById(rootView, id);
            if (headsLabel == null) {
                break missingId;
            }

            id = R.id.large_label;
            TextView largeLabel = ViewBindings.findChildViewById(rootView, id);
            if (largeLabel == null) {
                break missingId;
            }

            // Taken from the root instead of a lookup, so id keeps its previous value and this
            // step cannot break out; a root that is not a LinearLayout throws ClassCastException
            // here.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.privacy_policy;
            Button privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.size_caption;
            TextView sizeCaption = ViewBindings.findChildViewById(rootView, id);
            if (sizeCaption == null) {
                break missingId;
            }

            id = R.id.small_label;
            TextView smallLabel = ViewBindings.findChildViewById(rootView, id);
            if (smallLabel == null) {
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

            // rootView and layoutRoot refer to the same object, passed once as each.
            return new DialogOptionsBinding((LinearLayout) rootView, cheatingRateSeekbar,
                    coinSizeSeekbar, headsLabel, largeLabel, layoutRoot, privacyPolicy, sizeCaption,
                    smallLabel, soundSpinner, tailsLabel, vibrateSpinner);
        }
        // Reached only by break; getResourceName gives the full name, for example one ending in
        // id/privacy_policy, appended to the fixed text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent for layout params and no
        // attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; when attachToParent is
        // true the view is added below and parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both paths end in bind, so inflate throws the same missing-view error as a direct bind
        // call.
        return bind(root);
    }

}
