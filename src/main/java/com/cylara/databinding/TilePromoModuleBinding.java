/*
 * Wraps an inflated promo tile: its root FrameLayout and the horizontal-list binding of the child
 * with id tile_horizontal_list, which bind looks up and wraps.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

@SuppressWarnings("unused")
public final class TilePromoModuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TileHorizontalListModuleBinding tileHorizontalList;

  private TilePromoModuleBinding(@NonNull FrameLayout rootView,
      @NonNull TileHorizontalListModuleBinding tileHorizontalList) {
    this.rootView = rootView;
    this.tileHorizontalList = tileHorizontalList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TilePromoModuleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return, so control reaches the throw below
    // with id still holding the view that was not found.
    missingId: {
      id = R.id.tile_horizontal_list;
      View tileHorizontalList = ViewBindings.findChildViewById(rootView, id);
      if (tileHorizontalList == null) {
        break missingId;
      }
      // The child is bound in turn, so a view missing inside the list fails there.
      TileHorizontalListModuleBinding binding_tileHorizontalList = TileHorizontalListModuleBinding.bind(tileHorizontalList);

      return new TilePromoModuleBinding((FrameLayout) rootView, binding_tileHorizontalList);
    }
    // The message names the missing view by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
