package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Sign-in overlay of the live video tile: its root only (a tap on the tile starts the sign-in).
 */
public final class TileLiveVideoSignInOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TileLiveVideoSignInOverlayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileLiveVideoSignInOverlayBinding bind(@NonNull View rootView) {
    return new TileLiveVideoSignInOverlayBinding((ConstraintLayout) rootView);
  }
}
