/*
 * Wraps a layout that is a single ImageView, so the root and close refer to the same object.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MarqueeCloseBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView close;

  private MarqueeCloseBinding(@NonNull ImageView rootView, @NonNull ImageView close) {
    this.rootView = rootView;
    this.close = close;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MarqueeCloseBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message rootView. The cast below
    // throws a ClassCastException for any root that is not an ImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView close = (ImageView) rootView;
    return new MarqueeCloseBinding((ImageView) rootView, close);
  }
}
