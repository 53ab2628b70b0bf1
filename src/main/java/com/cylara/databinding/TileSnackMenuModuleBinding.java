/*
 * Binds a ConstraintLayout made of a secondary module header, a RecyclerView of subitems and a
 * FrameLayout container, keeping the header as a nested ModuleHeaderSecondaryBinding. bind finds
 * the header root and builds its binding first, then checks the list and the container. Instances
 * come only from bind on an existing view.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

@SuppressWarnings("unused")
public final class TileSnackMenuModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ModuleHeaderSecondaryBinding headerSecondary;

  @NonNull
  public final RecyclerView subitems;

  @NonNull
  public final FrameLayout tileHorizontalHeaderContainer;

  private TileSnackMenuModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ModuleHeaderSecondaryBinding headerSecondary, @NonNull RecyclerView subitems,
      @NonNull FrameLayout tileHorizontalHeaderContainer) {
    this.rootView = rootView;
    this.headerSecondary = headerSecondary;
    this.subitems = subitems;
    this.tileHorizontalHeaderContainer = tileHorizontalHeaderContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileSnackMenuModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_secondary;
      View headerSecondary = ViewBindings.findChildViewById(rootView, id);
      if (headerSecondary == null) {
        break missingId;
      }
      // The header's own bind runs at once, so a fault inside it surfaces before subitems or
      // tile_horizontal_header_container are looked up.
      ModuleHeaderSecondaryBinding binding_headerSecondary = ModuleHeaderSecondaryBinding.bind(headerSecondary);

      id = R.id.subitems;
      RecyclerView subitems = ViewBindings.findChildViewById(rootView, id);
      if (subitems == null) {
        break missingId;
      }

      id = R.id.tile_horizontal_header_container;
      // The container is only looked up and stored; nothing in this class adds children to it.
      FrameLayout tileHorizontalHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (tileHorizontalHeaderContainer == null) {
        break missingId;
      }

      return new TileSnackMenuModuleBinding((ConstraintLayout) rootView, binding_headerSecondary,
          subitems, tileHorizontalHeaderContainer);
    }
    // id holds whichever of header_secondary, subitems or tile_horizontal_header_container was
    // first not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
