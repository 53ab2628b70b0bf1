/*
 * Binds a promo medium item that shows a label text where the image variant shows a tease image.
 * It loads R.layout.tile_promo_medium_no_image_module_item through inflate, or binds a view
 * inflated elsewhere. Both paths go through bind, which needs a ConstraintLayout root with
 * headline_text_view and label_text_view below it. bind throws a NullPointerException naming the
 * first of those two that is missing.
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

import com.cylara.R;

/**
 * Binding for a promo module's medium item without an image: its label and headline.
 */
public final class TilePromoMediumNoImageModuleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView headlineTextView;

  @NonNull
  public final AppCompatTextView labelTextView;

  private TilePromoMediumNoImageModuleItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView headlineTextView, @NonNull AppCompatTextView labelTextView) {
    this.rootView = rootView;
    this.headlineTextView = headlineTextView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TilePromoMediumNoImageModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root instead of parent, and parent, if given,
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.tile_promo_medium_no_image_module_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TilePromoMediumNoImageModuleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headline_text_view;
      AppCompatTextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.label_text_view;
      // Both fields are AppCompatTextView, so a label of another view class throws
      // ClassCastException at this assignment.
      AppCompatTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      return new TilePromoMediumNoImageModuleItemBinding((ConstraintLayout) rootView, headlineTextView, labelTextView);
    }
    // Reached only by a break, with id set to the lookup that returned null. For example, it is
    // label_text_view when only the headline was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
