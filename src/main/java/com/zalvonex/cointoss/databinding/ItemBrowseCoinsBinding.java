/*
 * Binds one row of the coin browsing list: a caption text and an icon image found inside a
 * relative layout root. inflate builds the row and delegates to bind, which throws with the
 * missing view's resource name if either child is absent.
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

public final class ItemBrowseCoinsBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView caption;

  public final ImageView icon;

  public ItemBrowseCoinsBinding(RelativeLayout rootView, TextView caption,
      ImageView icon) {
    this.rootView = rootView;
    this.caption = caption;
    this.icon = icon;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemBrowseCoinsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBrowseCoinsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the row root unattached so bind can search it; the parent is only joined through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_browse_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBrowseCoinsBinding bind(View rootView) {
    int id;
    // The caption is checked first and then the icon; id keeps whichever lookup failed for the
    // message below.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Requires the row layout's root to be a RelativeLayout.
      return new ItemBrowseCoinsBinding((RelativeLayout) rootView, caption, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
