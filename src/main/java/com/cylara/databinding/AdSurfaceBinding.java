/*
 * Binds the ad_surface layout. inflate creates it, and bind finds the ad container, loading
 * spinner and time-left text below the root, throwing on the first one that is absent.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

/**
 * The ad surface over a clip: the ad's container, its loading spinner and the time left.
 */
public final class AdSurfaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView timeRemaining;

  /**
   * Reached only from bind, after every view was found.
   */
  private AdSurfaceBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ProgressBar loadingProgress, @NonNull TextView timeRemaining) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.loadingProgress = loadingProgress;
    this.timeRemaining = timeRemaining;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand after inflating, so the parent only supplies layout params. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_surface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSurfaceBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id set to that view, so the throw below names it.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.time_remaining;
      TextView timeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (timeRemaining == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout for this cast to succeed.
      return new AdSurfaceBinding((FrameLayout) rootView, adContainer, loadingProgress,
          timeRemaining);
    }
    // getResourceName gives the package-qualified name. For example, when only time_remaining is
    // absent, the message ends in id/time_remaining.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
