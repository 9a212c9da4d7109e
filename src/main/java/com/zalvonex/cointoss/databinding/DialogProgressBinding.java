/*
 * Wraps the inflated progress dialog layout and keeps typed references to its indicator, message
 * and title, so callers need no repeated view lookups. Both inflate overloads build the view tree
 * and pass its root to bind. bind resolves each child by id and throws if any of them is absent.
 * getRoot returns the outer linear layout.
 */
package com.zalvonex.cointoss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.zalvonex.cointoss.R;

import androidx.viewbinding.ViewBindings;

public final class DialogProgressBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearProgressIndicator dialogProgressIndicator;

  public final TextView dialogProgressMessage;

  public final TextView dialogProgressTitle;

  public DialogProgressBinding(LinearLayout rootView,
      LinearProgressIndicator dialogProgressIndicator,
      TextView dialogProgressMessage, TextView dialogProgressTitle) {
    this.rootView = rootView;
    this.dialogProgressIndicator = dialogProgressIndicator;
    this.dialogProgressMessage = dialogProgressMessage;
    this.dialogProgressTitle = dialogProgressTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the call returns the layout's own root rather than the
    // parent, which bind needs. Attaching is then done by hand with addView, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogProgressBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before checking for null. Breaking out of this labeled block
    // therefore leaves id naming the first child not found, checked in the order indicator,
    // message, title.
    missingId: {
      id = R.id.dialog_progress_indicator;
      LinearProgressIndicator dialogProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressIndicator == null) {
        break missingId;
      }

      id = R.id.dialog_progress_message;
      TextView dialogProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressMessage == null) {
        break missingId;
      }

      id = R.id.dialog_progress_title;
      TextView dialogProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogProgressBinding((LinearLayout) rootView, dialogProgressIndicator,
          dialogProgressMessage, dialogProgressTitle);
    }
    // Turns the numeric id into its resource name so the exception text says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
