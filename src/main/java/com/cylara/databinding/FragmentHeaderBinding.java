/*
 * Binds a header layout whose root ConstraintLayout is also exposed as fragmentHeaderContainer,
 * plus one text view found by id. There is only a bind entry point, so callers supply a view that
 * is already inflated, as HomeFragmentBinding does with the view it finds under fragment_header.
 */
package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

public final class FragmentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentHeaderContainer;

  @NonNull
  public final AppCompatTextView itemviewText;

  private FragmentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentHeaderContainer,
      @NonNull AppCompatTextView itemviewText) {
    this.rootView = rootView;
    this.fragmentHeaderContainer = fragmentHeaderContainer;
    this.itemviewText = itemviewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeaderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The container is the root itself, not a child, so it needs no lookup or null check. It and
      // rootView are the same object, and a root that is not a ConstraintLayout throws a
      // ClassCastException here before any lookup runs.
      ConstraintLayout fragmentHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.itemview_text;
      AppCompatTextView itemviewText = ViewBindings.findChildViewById(rootView, id);
      if (itemviewText == null) {
        break missingId;
      }

      return new FragmentHeaderBinding((ConstraintLayout) rootView, fragmentHeaderContainer,
          itemviewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
