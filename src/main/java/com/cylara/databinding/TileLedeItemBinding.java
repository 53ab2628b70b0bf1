/*
 * Binds the lede tile: a ConstraintLayout root with an eyebrow, headline, publisher, summary,
 * related-content item and tease image. Unlike the hero bindings, it can also create its own
 * views. inflate reads the tile_lede_item layout and passes the new root to bind, which looks up
 * each child by id and throws naming the first one missing. The resulting object only stores the
 * references it was given.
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
import com.cylara.image.NBCImageView;
import com.cylara.views.EyebrowView;
import com.cylara.views.RelatedContentItemView;

public final class TileLedeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EyebrowView eyebrowView;

  @NonNull
  public final AppCompatTextView primaryHeadlineTextView;

  @NonNull
  public final AppCompatTextView publisherTextView;

  @NonNull
  public final RelatedContentItemView relatedContentView;

  @NonNull
  public final AppCompatTextView summaryTextView;

  @NonNull
  public final NBCImageView teaseImageView;

  private TileLedeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EyebrowView eyebrowView, @NonNull AppCompatTextView primaryHeadlineTextView,
      @NonNull AppCompatTextView publisherTextView,
      @NonNull RelatedContentItemView relatedContentView,
      @NonNull AppCompatTextView summaryTextView, @NonNull NBCImageView teaseImageView) {
    this.rootView = rootView;
    this.eyebrowView = eyebrowView;
    this.primaryHeadlineTextView = primaryHeadlineTextView;
    this.publisherTextView = publisherTextView;
    this.relatedContentView = relatedContentView;
    this.summaryTextView = summaryTextView;
    this.teaseImageView = teaseImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static TileLedeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, but it still receives parent so
    // the root's layout parameters suit that parent. The attach is then done by hand below.
    View root = inflater.inflate(R.layout.tile_lede_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout missing one of the six ids fails right
    // after inflation. If attachToParent was true, the view has already been added to parent by
    // then.
    return bind(root);
  }

  @NonNull
  public static TileLedeItemBinding bind(@NonNull View rootView) {
    // Records which lookup is running, so the code after the labeled block can report it.
    int id;
    missingId: {
      id = R.id.eyebrow_view;
      EyebrowView eyebrowView = ViewBindings.findChildViewById(rootView, id);
      if (eyebrowView == null) {
        break missingId;
      }

      // Reached only if eyebrow_view was found; each lookup in this chain depends on every earlier
      // one succeeding.
      id = R.id.primary_headline_text_view;
      AppCompatTextView primaryHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.publisher_text_view;
      AppCompatTextView publisherTextView = ViewBindings.findChildViewById(rootView, id);
      if (publisherTextView == null) {
        break missingId;
      }

      id = R.id.related_content_view;
      RelatedContentItemView relatedContentView = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentView == null) {
        break missingId;
      }

      id = R.id.summary_text_view;
      AppCompatTextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.tease_image_view;
      NBCImageView teaseImageView = ViewBindings.findChildViewById(rootView, id);
      if (teaseImageView == null) {
        break missingId;
      }

      // Reached only when all six lookups return non-null; the cast then requires a
      // ConstraintLayout root.
      return new TileLedeItemBinding((ConstraintLayout) rootView, eyebrowView,
          primaryHeadlineTextView, publisherTextView, relatedContentView, summaryTextView,
          teaseImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
