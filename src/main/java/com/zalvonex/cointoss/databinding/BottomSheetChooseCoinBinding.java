/*
 * Wraps the bottom_sheet_choose_coin layout: a LinearLayout root with cancel and more
 * MaterialButtons and the coin_list ListView. inflate creates the tree and hands it to bind; bind
 * resolves each view by id and either returns an instance with all fields set or throws naming the
 * first view it could not find.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

/**
 * BottomSheetChooseCoinBinding
 *
 * Inflate resource 'bottom_sheet_choose_coin'
 */
public final class BottomSheetChooseCoinBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonCancel;

    @NonNull
    public final MaterialButton buttonMore;

    @NonNull
    public final ListView coinList;

    public BottomSheetChooseCoinBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonMore,
            @NonNull ListView coinList) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonMore = buttonMore;
        this.coinList = coinList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetChooseCoinBinding bind(@NonNull View rootView) {
        // Tracks the id in progress; lookups run button_cancel, button_more, coin_list, and a
        // break leaves the failing id here.
        int id;
        missingId: {
            id = R.id.button_cancel;
            MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_more;
            MaterialButton buttonMore = ViewBindings.findChildViewById(rootView, id);
            if (buttonMore == null) {
                break missingId;
            }

            id = R.id.coin_list;
            ListView coinList = ViewBindings.findChildViewById(rootView, id);
            if (coinList == null) {
                break missingId;
            }

            // All three views were found; the root is cast to LinearLayout, which throws
            // ClassCastException if the layout's top element is some other type.
            return new BottomSheetChooseCoinBinding((LinearLayout) rootView, buttonCancel,
                    buttonMore, coinList);
        }
        // Converts the id to its full resource name, for example one ending in id/coin_list when
        // the list is absent, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BottomSheetChooseCoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetChooseCoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent only shapes the layout params; attaching follows
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_choose_coin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
