/*
 * Binds the six child views of a hero tile with no image under a ConstraintLayout root. bind
 * resolves each id against the root in a fixed order. It returns a complete binding when all six
 * are present, or throws a NullPointerException naming the first id it could not find. It uses the
 * same views and field names as the image-below hero tile, minus the tease image.
 */
package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.views.EyebrowView;
import com.cylara.views.RelatedContentContainer;

public final class TileHeroModuleNoImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EyebrowView eyebrowView;

  @NonNull
  public final AppCompatTextView heroHeadlineTextView;

  @NonNull
  public final AppCompatTextView labelTextView;

  @NonNull
  public final AppCompatTextView publisherTextView;

  @NonNull
  public final RelatedContentContainer relatedContentContainer;

  @NonNull
  public final AppCompatTextView summaryTextView;

  /**
   * Only reachable through bind, which has already checked every argument for null.
   */
  private TileHeroModuleNoImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EyebrowView eyebrowView, @NonNull AppCompatTextView heroHeadlineTextView,
      @NonNull AppCompatTextView labelTextView, @NonNull AppCompatTextView publisherTextView,
      @NonNull RelatedContentContainer relatedContentContainer,
      @NonNull AppCompatTextView summaryTextView) {
    this.rootView = rootView;
    this.eyebrowView = eyebrowView;
    this.heroHeadlineTextView = heroHeadlineTextView;
    this.labelTextView = labelTextView;
    this.publisherTextView = publisherTextView;
    this.relatedContentContainer = relatedContentContainer;
    this.summaryTextView = summaryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileHeroModuleNoImageBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after leaving the labeled block it still holds the id that
    // came back null.
    int id;
    missingId: {
      id = R.id.eyebrow_view;
      EyebrowView eyebrowView = ViewBindings.findChildViewById(rootView, id);
      if (eyebrowView == null) {
        break missingId;
      }

      id = R.id.hero_headline_text_view;
      AppCompatTextView heroHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (heroHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.label_text_view;
      AppCompatTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.publisher_text_view;
      AppCompatTextView publisherTextView = ViewBindings.findChildViewById(rootView, id);
      if (publisherTextView == null) {
        break missingId;
      }

      id = R.id.related_content_container;
      RelatedContentContainer relatedContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentContainer == null) {
        break missingId;
      }

      // Last required lookup. There is no tease image in this layout, so success here leads
      // straight to construction.
      id = R.id.summary_text_view;
      AppCompatTextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after every child is found, so a root of another type
      // surfaces as a ClassCastException instead of a missing-view message.
      return new TileHeroModuleNoImageBinding((ConstraintLayout) rootView, eyebrowView,
          heroHeadlineTextView, labelTextView, publisherTextView, relatedContentContainer,
          summaryTextView);
    }
    // Reached only by a break. The id is resolved to its resource name through the root's
    // Resources, for example <package>:id/summary_text_view when only the summary is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
