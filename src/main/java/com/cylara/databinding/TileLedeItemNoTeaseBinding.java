/*
 * Binds a lede tile with no tease image and no eyebrow. Its ConstraintLayout root holds a
 * headline, label, publisher, summary and related-content item. inflate builds the
 * tile_lede_item_no_tease layout and hands it to bind. bind checks the five children in a fixed
 * order and either returns a complete binding or throws naming the first id it did not find.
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
import com.cylara.views.RelatedContentItemView;

public final class TileLedeItemNoTeaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView headlineTextView;

  @NonNull
  public final AppCompatTextView labelTextView;

  @NonNull
  public final AppCompatTextView publisherTextView;

  @NonNull
  public final RelatedContentItemView relatedContentView;

  @NonNull
  public final AppCompatTextView summaryTextView;

  private TileLedeItemNoTeaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView headlineTextView, @NonNull AppCompatTextView labelTextView,
      @NonNull AppCompatTextView publisherTextView,
      @NonNull RelatedContentItemView relatedContentView,
      @NonNull AppCompatTextView summaryTextView) {
    this.rootView = rootView;
    this.headlineTextView = headlineTextView;
    this.labelTextView = labelTextView;
    this.publisherTextView = publisherTextView;
    this.relatedContentView = relatedContentView;
    this.summaryTextView = summaryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent is accepted only when attachToParent is false; when it is true, the addView call
   * would fail on the null.
   */
  @NonNull
  public static TileLedeItemNoTeaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand afterwards, so the view passed to bind is
    // the inflated root rather than parent.
    View root = inflater.inflate(R.layout.tile_lede_item_no_tease, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileLedeItemNoTeaseBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so the throw after the labeled block names the child that
    // failed.
    int id;
    missingId: {
      id = R.id.headline_text_view;
      AppCompatTextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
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

      id = R.id.related_content_view;
      RelatedContentItemView relatedContentView = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentView == null) {
        break missingId;
      }

      // Summary is looked up last. For example, if only summary_text_view is absent, four lookups
      // succeed and the error names that id.
      id = R.id.summary_text_view;
      AppCompatTextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      return new TileLedeItemNoTeaseBinding((ConstraintLayout) rootView, headlineTextView,
          labelTextView, publisherTextView, relatedContentView, summaryTextView);
    }
    // Converts the failing id, through the root's Resources, into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
