/*
 * Follows the same shape as the medium promo item binding, for the large item layout
 * R.layout.tile_promo_module_large_item. inflate loads it without attaching, adds it to parent if
 * asked, and passes the root to bind. bind returns final fields for headline_text_view and
 * tease_image_view, or throws at the first one missing.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cylara.image.NBCImageView;

import com.cylara.R;

/**
 * Binding for a promo module's large item: its tease image and headline.
 */
public final class TilePromoModuleLargeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView headlineTextView;

  @NonNull
  public final NBCImageView teaseImageView;

  private TilePromoModuleLargeItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView headlineTextView, @NonNull NBCImageView teaseImageView) {
    this.rootView = rootView;
    this.headlineTextView = headlineTextView;
    this.teaseImageView = teaseImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TilePromoModuleLargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater does not attach, the value here is the layout root, which bind needs;
    // passing true would return parent instead.
    View root = inflater.inflate(R.layout.tile_promo_module_large_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TilePromoModuleLargeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headline_text_view;
      AppCompatTextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.tease_image_view;
      // tease_image_view is checked only after the headline is found, so with both missing the
      // message names headline_text_view.
      NBCImageView teaseImageView = ViewBindings.findChildViewById(rootView, id);
      if (teaseImageView == null) {
        break missingId;
      }

      return new TilePromoModuleLargeItemBinding((ConstraintLayout) rootView, headlineTextView, teaseImageView);
    }
    // getResourceName gives the package-qualified name of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
