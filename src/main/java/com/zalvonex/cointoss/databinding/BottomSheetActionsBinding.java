/*
 * Wraps the bottom_sheet_actions layout: a LinearLayout root holding three MaterialButtons,
 * cancel, ok and reset. Both inflate overloads create the tree from the layout resource and pass
 * it to bind, which finds each button by id and returns an instance only when all three exist.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

/**
 * BottomSheetActionsBinding
 *
 * Inflate resource 'bottom_sheet_actions'
 */
public final class BottomSheetActionsBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonCancel;

    @NonNull
    public final MaterialButton buttonOk;

    @NonNull
    public final MaterialButton buttonReset;

    public BottomSheetActionsBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonOk,
            @NonNull MaterialButton buttonReset) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.buttonReset = buttonReset;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetActionsBinding bind(@NonNull View rootView) {
        // The id currently sought; after a break it identifies the missing button, and since
        // checks run cancel, ok, reset, the first absent one in that order is reported.
        int id;
        missingId: {
            id = R.id.button_cancel;
            MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_ok;
            MaterialButton buttonOk = ViewBindings.findChildViewById(rootView, id);
            if (buttonOk == null) {
                break missingId;
            }

            id = R.id.button_reset;
            MaterialButton buttonReset = ViewBindings.findChildViewById(rootView, id);
            if (buttonReset == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new BottomSheetActionsBinding((LinearLayout) rootView, buttonCancel, buttonOk,
                    buttonReset);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BottomSheetActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no container for layout params and the view
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached by the inflater; addView below attaches it only when requested and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
