/*
 * Binds the horizontal list module: a LinearLayout root holding two included header layouts, the
 * item row, the header container and an accessibility overlay. bind finds each child in a fixed
 * order. It hands the two headers to ModuleHeaderBinding.bind and
 * ModuleHeaderSecondaryBinding.bind, which check their own children and may throw with their own
 * ids. As a result, the first missing view anywhere in that combined order is the one reported,
 * and both header bindings must succeed for this bind to return.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

/**
 * Holds the views of R.layout.tile_horizontal_list_module: a module's header (primary or secondary)
 * above its items in a row.
 */
public final class TileHorizontalListModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModuleHeaderBinding header;

  @NonNull
  public final ModuleHeaderSecondaryBinding headerSecondary;

  @NonNull
  public final RecyclerView subitems;

  @NonNull
  public final FrameLayout tileHorizontalHeaderContainer;

  @NonNull
  public final View horizontalListModuleAccessibilityOverlay;

  private TileHorizontalListModuleBinding(@NonNull LinearLayout rootView, @NonNull ModuleHeaderBinding header, @NonNull ModuleHeaderSecondaryBinding headerSecondary, @NonNull RecyclerView subitems, @NonNull FrameLayout tileHorizontalHeaderContainer, @NonNull View horizontalListModuleAccessibilityOverlay) {
    this.rootView = rootView;
    this.header = header;
    this.headerSecondary = headerSecondary;
    this.subitems = subitems;
    this.tileHorizontalHeaderContainer = tileHorizontalHeaderContainer;
    this.horizontalListModuleAccessibilityOverlay = horizontalListModuleAccessibilityOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileHorizontalListModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // Found as a plain View, then handed to the nested bind, which casts it to a
      // ConstraintLayout.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // A failure in here, for example a missing logo in the header, throws before
      // header_secondary or subitems are looked up.
      ModuleHeaderBinding binding_header = ModuleHeaderBinding.bind(header);

      id = R.id.header_secondary;
      View headerSecondary = ViewBindings.findChildViewById(rootView, id);
      if (headerSecondary == null) {
        break missingId;
      }
      ModuleHeaderSecondaryBinding binding_headerSecondary = ModuleHeaderSecondaryBinding.bind(headerSecondary);

      id = R.id.subitems;
      // bind sets no adapter or layout manager on this RecyclerView; it only exposes it.
      RecyclerView subitems = ViewBindings.findChildViewById(rootView, id);
      if (subitems == null) {
        break missingId;
      }

      id = R.id.tile_horizontal_header_container;
      FrameLayout tileHorizontalHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (tileHorizontalHeaderContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_list_module_accessibility_overlay;
      // Last in the order, so it is reported only when every earlier view, including the nested
      // ones, was found.
      View horizontalListModuleAccessibilityOverlay = ViewBindings.findChildViewById(rootView, id);
      if (horizontalListModuleAccessibilityOverlay == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout, and any other root type throws ClassCastException even
      // after all children were found.
      return new TileHorizontalListModuleBinding((LinearLayout) rootView, binding_header, binding_headerSecondary, subitems, tileHorizontalHeaderContainer, horizontalListModuleAccessibilityOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
