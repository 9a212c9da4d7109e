/*
 * Binds one row of the coin choosing list, which holds a delete image, a main image and a text
 * label under a relative layout root. inflate builds the row and then calls bind. bind looks up
 * delete, image and text in that order and throws, naming the first view it cannot find.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

public final class ItemChooseCoinsBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView delete;

  public final ImageView image;

  public final TextView text;

  public ItemChooseCoinsBinding(RelativeLayout rootView, ImageView delete,
      ImageView image, TextView text) {
    this.rootView = rootView;
    this.delete = delete;
    this.image = image;
    this.text = text;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemChooseCoinsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChooseCoinsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row root comes back for bind; attaching through addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChooseCoinsBinding bind(View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it holding the failing id, which is
    // turned into a readable resource name below.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting assumes the row's root view is a RelativeLayout.
      return new ItemChooseCoinsBinding((RelativeLayout) rootView, delete, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
