/*
 * Holds typed references to the seven child views of a hero tile with a ConstraintLayout root, so
 * callers can reach them without repeated id lookups. The static bind method is the only way to
 * build an instance. It looks up every child by id and stops at the first one that is absent. It
 * then either returns a fully populated binding or throws an exception naming that id.
 */
package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.image.NBCImageView;
import com.cylara.views.EyebrowView;
import com.cylara.views.RelatedContentContainer;

public final class TileHeroModuleImageBelowBinding implements ViewBinding {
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

  @NonNull
  public final NBCImageView teaseImageView;

  /**
   * Private, so every instance comes from bind with all seven views already checked for null.
   */
  private TileHeroModuleImageBelowBinding(@NonNull ConstraintLayout rootView,
      @NonNull EyebrowView eyebrowView, @NonNull AppCompatTextView heroHeadlineTextView,
      @NonNull AppCompatTextView labelTextView, @NonNull AppCompatTextView publisherTextView,
      @NonNull RelatedContentContainer relatedContentContainer,
      @NonNull AppCompatTextView summaryTextView, @NonNull NBCImageView teaseImageView) {
    this.rootView = rootView;
    this.eyebrowView = eyebrowView;
    this.heroHeadlineTextView = heroHeadlineTextView;
    this.labelTextView = labelTextView;
    this.publisherTextView = publisherTextView;
    this.relatedContentContainer = relatedContentContainer;
    this.summaryTextView = summaryTextView;
    this.teaseImageView = teaseImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileHeroModuleImageBelowBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break leaves the labeled block it still holds the id
    // that was not found.
    int id;
    // Lookups run in a fixed order and break at the first null, so later ids are never searched.
    // For example, if label_text_view is absent, the eyebrow and headline are found, id becomes
    // R.id.label_text_view, and the error names that entry.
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

      // The cast runs only after all seven lookups succeed. A root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new TileHeroModuleImageBelowBinding((ConstraintLayout) rootView, eyebrowView,
          heroHeadlineTextView, labelTextView, publisherTextView, relatedContentContainer,
          summaryTextView, teaseImageView);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message reads like "Missing required view with ID: <package>:id/label_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
