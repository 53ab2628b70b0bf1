/*
 * Gives typed access to a slideshow item's image, header and expand button, either by inflating
 * R.layout.slideshow_item or by binding an existing view. inflate always inflates without
 * attaching, attaches by hand if asked, and then hands the root to bind. bind checks
 * expand_button, slideshow_header and slideshow_image_view in that order and throws at the first
 * one missing.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cylara.R;

/**
 * Binding for slideshow_item: the image, and the header with its expand button.
 */
public final class SlideshowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final View slideshowHeader;

  @NonNull
  public final ImageView slideshowImageView;

  private SlideshowItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView expandButton,
      @NonNull View slideshowHeader, @NonNull ImageView slideshowImageView) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.slideshowHeader = slideshowHeader;
    this.slideshowImageView = slideshowImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideshowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets it supply layout params for the root, while the attach
    // itself is left to the branch below.
    View root = inflater.inflate(R.layout.slideshow_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideshowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expand_button;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.slideshow_header;
      // The header is typed as a plain View, so any view class with this id is accepted.
      View slideshowHeader = ViewBindings.findChildViewById(rootView, id);
      if (slideshowHeader == null) {
        break missingId;
      }

      id = R.id.slideshow_image_view;
      ImageView slideshowImageView = ViewBindings.findChildViewById(rootView, id);
      if (slideshowImageView == null) {
        break missingId;
      }

      return new SlideshowItemBinding((ConstraintLayout) rootView, expandButton, slideshowHeader,
          slideshowImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
