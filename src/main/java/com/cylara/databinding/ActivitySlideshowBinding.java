/*
 * Holds the views of activity_slideshow, found once, so callers reach the share button, progress
 * text, pager and toolbar as typed fields. inflate builds the layout and passes its root to bind.
 * bind looks up each required child by id in a fixed order, then either returns the binding or
 * throws naming the first id it could not find.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.cylara.R;

/**
 * Binding for activity_slideshow: the pager, the progress text and the toolbar with its share
 * button.
 */
public final class ActivitySlideshowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final AppCompatTextView slideshowProgress;

  @NonNull
  public final ViewPager slideshowViewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private ActivitySlideshowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton share,
      @NonNull AppCompatTextView slideshowProgress, @NonNull ViewPager slideshowViewPager,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.share = share;
    this.slideshowProgress = slideshowProgress;
    this.slideshowViewPager = slideshowViewPager;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent but not attached, so the parent supplies layout params. Attaching
    // happens next, and only when asked; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlideshowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, skipping the
    // return and reaching the throw.
    missingId: {
      id = R.id.share;
      // Searches below the root, not the root itself, so views nested at any depth are found.
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.slideshow_progress;
      AppCompatTextView slideshowProgress = ViewBindings.findChildViewById(rootView, id);
      if (slideshowProgress == null) {
        break missingId;
      }

      id = R.id.slideshow_view_pager;
      ViewPager slideshowViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slideshowViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivitySlideshowBinding((ConstraintLayout) rootView, share, slideshowProgress,
          slideshowViewPager, toolbar, toolbarContainer);
    }
    // Only the first missing id is reported. For example, without slideshow_progress the message
    // ends in id/slideshow_progress, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
