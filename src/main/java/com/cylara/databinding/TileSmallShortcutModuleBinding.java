/*
 * Binds a FrameLayout whose only required child, tile_header_module, is an included layout handed
 * to TileHorizontalListModuleBinding.bind and stored as that nested binding. Instances are built
 * only by bind on a view that already exists.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

@SuppressWarnings("unused")
public final class TileSmallShortcutModuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TileHorizontalListModuleBinding tileHeaderModule;

  private TileSmallShortcutModuleBinding(@NonNull FrameLayout rootView,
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
  public static TileSmallShortcutModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tile_header_module;
      View tileHeaderModule = ViewBindings.findChildViewById(rootView, id);
      if (tileHeaderModule == null) {
        break missingId;
      }
      // Nothing here catches exceptions from the nested bind, so a fault inside the included
      // layout surfaces from this call rather than from the missing-id path below.
      TileHorizontalListModuleBinding binding_tileHeaderModule = TileHorizontalListModuleBinding.bind(tileHeaderModule);

      return new TileSmallShortcutModuleBinding((FrameLayout) rootView, binding_tileHeaderModule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
