/*
 * Binds an inflated section header whose root is a ConstraintLayout and exposes its text view and
 * logo. There is no inflate, so the caller supplies the view. The lookups run in a fixed order,
 * and the first one that returns null ends binding with a NullPointerException naming that id.
 */
package com.cylara.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cylara.image.NBCImageView;

import com.cylara.R;

/**
 * Holds the views of R.layout.section_header: a section's header text or branding logo.
 */
public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView itemviewText;

  @NonNull
  public final NBCImageView logo;

  private SectionHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView itemviewText, @NonNull NBCImageView logo) {
    this.rootView = rootView;
    this.itemviewText = itemviewText;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemview_text;
      // findChildViewById searches the views below rootView, not rootView itself, so the root's
      // own id never satisfies this lookup.
      AppCompatTextView itemviewText = ViewBindings.findChildViewById(rootView, id);
      if (itemviewText == null) {
        break missingId;
      }

      id = R.id.logo;
      NBCImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new SectionHeaderBinding((ConstraintLayout) rootView, itemviewText, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
