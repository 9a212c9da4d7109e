/*
 * Wraps the bottom_sheet_purchase layout: a LinearLayout root with three MaterialButtons, a
 * message TextView, a CircularProgressIndicator and a WebView. inflate builds the tree from the
 * layout and passes it to bind, which finds the six children by id and returns an instance only if
 * all are present; otherwise it throws a NullPointerException naming the first missing one. Fields
 * are final and set once in the constructor, which does no checks of its own.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

/**
 * BottomSheetPurchaseBinding
 *
 * Inflate resource 'bottom_sheet_purchase'
 */
public final class BottomSheetPurchaseBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonCancel;

    @NonNull
    public final MaterialButton buttonRate;

    @NonNull
    public final MaterialButton buttonRemoveAds;

    @NonNull
    public final TextView message;

    @NonNull
    public final CircularProgressIndicator progress;

    @NonNull
    public final WebView web;

    public BottomSheetPurchaseBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonRate,
            @NonNull MaterialButton buttonRemoveAds, @NonNull TextView message,
            @NonNull CircularProgressIndicator progress, @NonNull WebView web) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonRate = buttonRate;
        this.buttonRemoveAds = buttonRemoveAds;
        this.message = message;
        this.progress = progress;
        this.web = web;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetPurchaseBinding bind(@NonNull View rootView) {
        // Reassigned before each of the six lookups so that a break leaves the failing id here for
        // the error message.
        int id;
        // Lookup order is button_cancel, button_rate, button_remove_ads, message, progress, web;
        // with several views absent, only the earliest in this order is named.
        missingId: {
            id = R.id.button_cancel;
            MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_rate;
            MaterialButton buttonRate = ViewBindings.findChildViewById(rootView, id);
            if (buttonRate == null) {
                break missingId;
            }

            id = R.id.button_remove_ads;
            MaterialButton buttonRemoveAds = ViewBindings.findChildViewById(rootView, id);
            if (buttonRemoveAds == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.progress;
            CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.web;
            WebView web = ViewBindings.findChildViewById(rootView, id);
            if (web == null) {
                break missingId;
            }

            // Needs the root to be a LinearLayout; any other type makes this cast throw
            // ClassCastException.
            return new BottomSheetPurchaseBinding((LinearLayout) rootView, buttonCancel, buttonRate,
                    buttonRemoveAds, message, progress, web);
        }
        // The message uses the full resource name, such as one ending in id/web if the WebView is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BottomSheetPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_purchase, parent, false);
        // Only path that attaches the view, because the inflate call above passes false; it
        // requires parent to be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
