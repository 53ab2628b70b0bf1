/*
 * Wraps an already inflated module header view and exposes its text view, logo and nested
 * accent-line binding as final fields. There is no inflate, so the caller passes in a view whose
 * root must be a ConstraintLayout. bind looks up each child by id in a fixed order. At the first
 * one it cannot find, it leaves the labelled block and throws with that id's resource name.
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
 * Holds the views of R.layout.module_header: a module's header text or branding logo, over its accent line.
 */
public final class ModuleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ModuleHeaderDecorationBinding decoration;

  @NonNull
  public final AppCompatTextView itemviewText;

  @NonNull
  public final NBCImageView logo;

  private ModuleHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ModuleHeaderDecorationBinding decoration, @NonNull AppCompatTextView itemviewText, @NonNull NBCImageView logo) {
    this.rootView = rootView;
    this.decoration = decoration;
    this.itemviewText = itemviewText;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break jumps below the block, id still
    // names the view that was not found. For example, if decoration is found but itemview_text is
    // not, the message names itemview_text.
    missingId: {
      id = R.id.decoration;
      View decoration = ViewBindings.findChildViewById(rootView, id);
      if (decoration == null) {
        break missingId;
      }
      // The nested bind can throw on its own, naming primary_line, before itemview_text or logo
      // are ever checked.
      ModuleHeaderDecorationBinding binding_decoration = ModuleHeaderDecorationBinding.bind(decoration);

      id = R.id.itemview_text;
      AppCompatTextView itemviewText = ViewBindings.findChildViewById(rootView, id);
      if (itemviewText == null) {
        break missingId;
      }

      id = R.id.logo;
      NBCImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new ModuleHeaderBinding((ConstraintLayout) rootView, binding_decoration, itemviewText, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
