/*
 * Holds typed references to the purchase dialog's message text, progress frame and web view, each
 * found once in the inflated layout. Inflation always ends in bind, which checks message, progress
 * and web in that order. If one is missing, bind throws with the name of the first missing view.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPurchaseBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView message;

  public final FrameLayout progress;

  public final WebView web;

  public DialogPurchaseBinding(FrameLayout rootView, TextView message,
      FrameLayout progress, WebView web) {
    this.rootView = rootView;
    this.message = message;
    this.progress = progress;
    this.web = web;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogPurchaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPurchaseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; addView does the attaching, so parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPurchaseBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the id of the view that was
    // not found.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // The root of the layout must be a FrameLayout or this cast fails.
      return new DialogPurchaseBinding((FrameLayout) rootView, message, progress, web);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
