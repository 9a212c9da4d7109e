/*
 * Wraps the activity_coin layout: a RelativeLayout root with ads and content FrameLayouts and
 * three ImageButtons found by id. bind fills every field by id lookup, except layoutMain, which is
 * the root view itself, and throws if any lookup fails; the inflate overloads build the tree from
 * the layout resource and then call bind.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

/**
 * ActivityCoinBinding
 *
 * Inflate resource 'activity_coin'
 */
public final class ActivityCoinBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout ads;

    @NonNull
    public final ImageButton chooseCoinButton;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final ImageButton heartButton;

    /**
     * Always the same object as rootView, since bind takes it from the root rather than looking it
     * up.
     */
    @NonNull
    public final RelativeLayout layoutMain;

    @NonNull
    public final ImageButton settingsButton;

    public ActivityCoinBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout ads,
            @NonNull ImageButton chooseCoinButton, @NonNull FrameLayout content,
            @NonNull ImageButton heartButton, @NonNull RelativeLayout layoutMain,
            @NonNull ImageButton settingsButton) {
        this.rootView = rootView;
        this.ads = ads;
        this.chooseCoinButton = chooseCoinButton;
        this.content = content;
        this.heartButton = heartButton;
        this.layoutMain = layoutMain;
        this.settingsButton = settingsButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCoinBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; the final value after a break is the one the exception
        // reports.
        int id;
        missingId: {
            id = R.id.ads;
            FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
            if (ads == null) {
                break missingId;
            }

            id = R.id.choose_coin_button;
            ImageButton chooseCoinButton = ViewBindings.findChildViewById(rootView, id);
            if (chooseCoinButton == null) {
                break missingId;
            }

            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.heart_button;
            ImageButton heartButton = ViewBindings.findChildViewById(rootView, id);
            if (heartButton == null) {
                break missingId;
            }

            // No lookup or null check: the root itself is used, so id is left unchanged and this
            // step cannot trigger the missing-view error; it does throw ClassCastException if the
            // root is not a RelativeLayout.
            RelativeLayout layoutMain = (RelativeLayout) rootView;

            id = R.id.settings_button;
            ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            return new ActivityCoinBinding((RelativeLayout) rootView, ads, chooseCoinButton, content,
                    heartButton, layoutMain, settingsButton);
        }
        // Runs only after a break; turns the failed id into its resource name, for example one
        // ending in id/heart_button if that button is absent, and throws with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; attaching is done by
        // addView when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_coin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
