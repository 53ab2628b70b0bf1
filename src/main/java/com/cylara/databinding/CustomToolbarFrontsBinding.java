/*
 * Binds custom_toolbar_fronts for a root inflated elsewhere. FragmentFrontBinding also calls this
 * bind for its included toolbar.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cylara.image.NBCImageView;

import com.cylara.R;

/**
 * Holds the views of R.layout.custom_toolbar_fronts: a front's toolbar, with its title or branding logo.
 */
public final class CustomToolbarFrontsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NBCImageView logo;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after all three views were found.
   */
  private CustomToolbarFrontsBinding(@NonNull FrameLayout rootView, @NonNull NBCImageView logo, @NonNull AppCompatTextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.logo = logo;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarFrontsBinding bind(@NonNull View rootView) {
    int id;
    // Logo, title and toolbar are looked up in that order. The first null one breaks out with its
    // id kept.
    missingId: {
      id = R.id.logo;
      NBCImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new CustomToolbarFrontsBinding((FrameLayout) rootView, logo, title, toolbar);
    }
    // When reached from FragmentFrontBinding, this names the missing view inside the included
    // toolbar, such as id/logo, not toolbar_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
