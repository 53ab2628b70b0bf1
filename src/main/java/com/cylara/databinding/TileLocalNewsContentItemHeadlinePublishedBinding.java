package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

/**
 * A view binding class for the layout named tile_local_news_content_item_headline_published.xml
 */
@SuppressWarnings("unused")
public final class TileLocalNewsContentItemHeadlinePublishedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView itemPublished;

  @NonNull
  public final AppCompatTextView itemviewText;

  private TileLocalNewsContentItemHeadlinePublishedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itemPublished, @NonNull AppCompatTextView itemviewText) {
    this.rootView = rootView;
    this.itemPublished = itemPublished;
    this.itemviewText = itemviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileLocalNewsContentItemHeadlinePublishedBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tile_local_news_content_item_headline_published, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileLocalNewsContentItemHeadlinePublishedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_published;
      AppCompatTextView itemPublished = ViewBindings.findChildViewById(rootView, id);
      if (itemPublished == null) {
        break missingId;
      }

      id = R.id.itemview_text;
      AppCompatTextView itemviewText = ViewBindings.findChildViewById(rootView, id);
      if (itemviewText == null) {
        break missingId;
      }

      return new TileLocalNewsContentItemHeadlinePublishedBinding((LinearLayout) rootView,
          itemPublished, itemviewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
