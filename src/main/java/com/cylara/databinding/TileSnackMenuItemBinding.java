/*
 * Gives typed access to a divider, a BlinkingImageView and a title text view inside the
 * tile_snack_menu_item ConstraintLayout. inflate builds the layout and passes its root to bind.
 * bind looks up the three children in that order and builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.image.BlinkingImageView;

/**
 * A view binding class for the layout named tile_snack_menu_item.xml
 */
@SuppressWarnings("unused")
public final class TileSnackMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final BlinkingImageView liveDot;

  @NonNull
  public final AppCompatTextView titleTextView;

  private TileSnackMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull BlinkingImageView liveDot, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.liveDot = liveDot;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("resource")
  public static TileSnackMenuItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the new root here because attach is false. Attachment happens below
    // only on request, and a null parent with attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.tile_snack_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileSnackMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // divider is held as a plain View, so any view type with this id passes; liveDot and
      // titleTextView below must match their declared classes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.live_dot;
      BlinkingImageView liveDot = ViewBindings.findChildViewById(rootView, id);
      if (liveDot == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new TileSnackMenuItemBinding((ConstraintLayout) rootView, divider, liveDot,
          titleTextView);
    }
    // Reached only by break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
