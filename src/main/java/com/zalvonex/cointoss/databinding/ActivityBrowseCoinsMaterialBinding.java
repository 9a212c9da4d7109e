/*
 * Wraps the activity_browse_coins_material layout: a CoordinatorLayout root with six required
 * children, the coins list, empty and progress LinearLayouts, a refresh FloatingActionButton, a
 * retry MaterialButton and a MaterialToolbar. inflate builds the tree from the layout resource and
 * passes it to bind, which fills every field by id lookup or throws, so a returned instance never
 * holds a null view. The constructor does no checks of its own and only stores its arguments.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

/**
 * ActivityBrowseCoinsMaterialBinding
 *
 * Inflate resource 'activity_browse_coins_material'
 */
public final class ActivityBrowseCoinsMaterialBinding {

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ListView coins;

    @NonNull
    public final LinearLayout empty;

    @NonNull
    public final FloatingActionButton fabRefresh;

    @NonNull
    public final LinearLayout progress;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    public final MaterialToolbar toolbar;

    public ActivityBrowseCoinsMaterialBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ListView coins, @NonNull LinearLayout empty,
            @NonNull FloatingActionButton fabRefresh, @NonNull LinearLayout progress,
            @NonNull MaterialButton retryButton, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.coins = coins;
        this.empty = empty;
        this.fabRefresh = fabRefresh;
        this.progress = progress;
        this.retryButton = retryButton;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrowseCoinsMaterialBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, once control leaves the labeled block by break, it
        // names the child that was not found.
        int id;
        // Children are checked in the order coins, empty, fab_refresh, progress, retry_button,
        // toolbar; when several are missing, the first in this order is the one reported.
        missingId: {
            id = R.id.coins;
            ListView coins = ViewBindings.findChildViewById(rootView, id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.empty;
            LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.fab_refresh;
            FloatingActionButton fabRefresh = ViewBindings.findChildViewById(rootView, id);
            if (fabRefresh == null) {
                break missingId;
            }

            id = R.id.progress;
            LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.retry_button;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout for this cast to succeed; a different top
            // element gives a ClassCastException rather than the missing-view error.
            return new ActivityBrowseCoinsMaterialBinding((CoordinatorLayout) rootView, coins,
                    empty, fabRefresh, progress, retryButton, toolbar);
        }
        // getResourceName yields the full resource name, for a missing toolbar one ending in
        // id/toolbar, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityBrowseCoinsMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrowseCoinsMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_browse_coins_material, parent, false);
        // The inflate call above never attaches, so attaching happens only here; this step needs a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
