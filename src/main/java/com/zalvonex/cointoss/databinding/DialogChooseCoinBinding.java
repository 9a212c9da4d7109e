/*
 * Wraps the dialog_choose_coin layout, whose root is itself the ListView, so bind looks up no
 * children and just casts the given view after a null check.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvonex.cointoss.R;

/**
 * DialogChooseCoinBinding
 *
 * Inflate resource 'dialog_choose_coin'
 */
public final class DialogChooseCoinBinding {

    @NonNull
    public final ListView rootView;

    public DialogChooseCoinBinding(@NonNull ListView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public ListView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChooseCoinBinding bind(@NonNull View rootView) {
        // The only check bind makes; a null view gives a NullPointerException with message
        // rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ListView.
        return new DialogChooseCoinBinding((ListView) rootView);
    }

    @NonNull
    public static DialogChooseCoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChooseCoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; addView below attaches only on request.
        View root = inflater.inflate(R.layout.dialog_choose_coin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
