/*
 * Binds a FrameLayout around one included layout, tile_header_module, and exposes it as a nested
 * TileHorizontalListModuleBinding. It has the same structure as the small-shortcut module binding
 * but belongs to its own layout. bind is the only way to build an instance.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

@SuppressWarnings("unused")
public final class TileTextOnlyShortcutModuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TileHorizontalListModuleBinding tileHeaderModule;

  private TileTextOnlyShortcutModuleBinding(@NonNull FrameLayout rootView,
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
  public static TileTextOnlyShortcutModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tile_header_module;
      View tileHeaderModule = ViewBindings.findChildViewById(rootView, id);
      if (tileHeaderModule == null) {
        break missingId;
      }
      TileHorizontalListModuleBinding binding_tileHeaderModule = TileHorizontalListModuleBinding.bind(tileHeaderModule);

      // The root is cast to FrameLayout only after the nested binding is built, so a wrong root
      // type is reported only after the child checks pass.
      return new TileTextOnlyShortcutModuleBinding((FrameLayout) rootView, binding_tileHeaderModule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
