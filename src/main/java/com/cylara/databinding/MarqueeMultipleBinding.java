/*
 * Binds a layout with a close view, a ViewPager and a TabLayout under a ConstraintLayout root.
 * Only bind is offered. It finds the three children by id in order, wraps the close view in
 * MarqueeCloseBinding, and builds the instance once all three are present; otherwise it throws
 * naming the first missing id.
 */
package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cylara.R;

public final class MarqueeMultipleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MarqueeCloseBinding close;

  @NonNull
  public final ViewPager itemviewGalleryPager;

  @NonNull
  public final TabLayout pageDots;

  private MarqueeMultipleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarqueeCloseBinding close, @NonNull ViewPager itemviewGalleryPager,
      @NonNull TabLayout pageDots) {
    this.rootView = rootView;
    this.close = close;
    this.itemviewGalleryPager = itemviewGalleryPager;
    this.pageDots = pageDots;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarqueeMultipleBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // MarqueeCloseBinding.bind casts this view to ImageView. A close view of another type throws
      // a ClassCastException here, not the missing-view error, and the pager is never looked up.
      MarqueeCloseBinding binding_close = MarqueeCloseBinding.bind(close);

      id = R.id.itemview_gallery_pager;
      ViewPager itemviewGalleryPager = ViewBindings.findChildViewById(rootView, id);
      if (itemviewGalleryPager == null) {
        break missingId;
      }

      id = R.id.pageDots;
      TabLayout pageDots = ViewBindings.findChildViewById(rootView, id);
      if (pageDots == null) {
        break missingId;
      }

      // close holds the binding, not the view; callers reach the ImageView through close.close or
      // close.getRoot().
      return new MarqueeMultipleBinding((ConstraintLayout) rootView, binding_close,
          itemviewGalleryPager, pageDots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
