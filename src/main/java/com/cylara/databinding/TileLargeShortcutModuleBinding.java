/*
 * Wraps a FrameLayout root whose single required child is itself bound as a horizontal list
 * module. Callers reach that child's views through the nested binding object instead of searching
 * the tree again.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

public final class TileLargeShortcutModuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TileHorizontalListModuleBinding tileHeaderModule;

  private TileLargeShortcutModuleBinding(@NonNull FrameLayout rootView,
      @NonNull TileHorizontalListModuleBinding tileHeaderModule) {
    this.rootView = rootView;
    this.tileHeaderModule = tileHeaderModule;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileLargeShortcutModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tile_header_module;
      // Fetched as a plain View because it is handed to TileHorizontalListModuleBinding.bind,
      // which does the typed lookups of the views inside it.
      View tileHeaderModule = ViewBindings.findChildViewById(rootView, id);
      if (tileHeaderModule == null) {
        break missingId;
      }
      TileHorizontalListModuleBinding binding_tileHeaderModule = TileHorizontalListModuleBinding.bind(tileHeaderModule);

      // The FrameLayout cast comes last, after the nested bind has returned.
      return new TileLargeShortcutModuleBinding((FrameLayout) rootView, binding_tileHeaderModule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
