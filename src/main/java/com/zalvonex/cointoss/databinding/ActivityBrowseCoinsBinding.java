/*
 * Wraps the activity_browse_coins layout in an object holding its root FrameLayout and three
 * required children: the coins ListView and the empty and progress RelativeLayouts. Both inflate
 * overloads build the view tree from the layout and then hand it to bind, which can also be called
 * directly on a tree inflated elsewhere. bind looks up each child by id and either returns a fully
 * filled object or throws, so no field of a returned instance is null.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

/**
 * ActivityBrowseCoinsBinding
 *
 * Inflate resource 'activity_browse_coins'
 */
public final class ActivityBrowseCoinsBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ListView coins;

    @NonNull
    public final RelativeLayout empty;

    @NonNull
    public final RelativeLayout progress;

    public ActivityBrowseCoinsBinding(@NonNull FrameLayout rootView, @NonNull ListView coins,
            @NonNull RelativeLayout empty, @NonNull RelativeLayout progress) {
        this.rootView = rootView;
        this.coins = coins;
        this.empty = empty;
        this.progress = progress;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrowseCoinsBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress; after a break it still holds the id that failed,
        // which the error below turns into a name.
        int id;
        missingId: {
            id = R.id.coins;
            ListView coins = ViewBindings.findChildViewById(rootView, id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.empty;
            RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.progress;
            RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast requires the layout's top
            // element to be a FrameLayout, or a ClassCastException is thrown instead.
            return new ActivityBrowseCoinsBinding((FrameLayout) rootView, coins, empty, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityBrowseCoinsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrowseCoinsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater only uses parent for layout params; the view is
        // added by hand below when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_browse_coins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
