/*
 * Holds typed references to the views of the tile_search_item layout so callers can reach them
 * without repeated lookups. inflate builds the layout from its resource and hands the new root to
 * bind. bind looks up six child views by id and passes them, with the root, to the private
 * constructor. Instances are built only through bind, and each field is set once and never
 * changed. If any required child is absent, bind stops at that child and throws rather than
 * returning a partly filled object.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.image.NBCImageView;
import com.cylara.views.EyebrowView;

/**
 * A view binding class for the layout named tile_search_item.xml
 */
@SuppressWarnings("unused")
public final class TileSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final EyebrowView eyebrowView;

  @NonNull
  public final AppCompatTextView itemLabel;

  @NonNull
  public final AppCompatTextView itemPublished;

  @NonNull
  public final NBCImageView itemviewIcon;

  @NonNull
  public final AppCompatTextView itemviewText;

  private TileSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull EyebrowView eyebrowView, @NonNull AppCompatTextView itemLabel,
      @NonNull AppCompatTextView itemPublished, @NonNull NBCImageView itemviewIcon,
      @NonNull AppCompatTextView itemviewText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.eyebrowView = eyebrowView;
    this.itemLabel = itemLabel;
    this.itemPublished = itemPublished;
    this.itemviewIcon = itemviewIcon;
    this.itemviewText = itemviewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("resource")
  public static TileSearchItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters for the
    // root while attachment is left to the check below. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.tile_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup fails and break leaves the labelled
    // block, id still holds the resource id of the view that was not found. Lookups run in field
    // order, and the first missing view ends the search.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.eyebrow_view;
      EyebrowView eyebrowView = ViewBindings.findChildViewById(rootView, id);
      if (eyebrowView == null) {
        break missingId;
      }

      id = R.id.item_label;
      AppCompatTextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_published;
      AppCompatTextView itemPublished = ViewBindings.findChildViewById(rootView, id);
      if (itemPublished == null) {
        break missingId;
      }

      id = R.id.itemview_icon;
      NBCImageView itemviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemviewIcon == null) {
        break missingId;
      }

      id = R.id.itemview_text;
      AppCompatTextView itemviewText = ViewBindings.findChildViewById(rootView, id);
      if (itemviewText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other view type makes this cast throw
      // ClassCastException.
      return new TileSearchItemBinding((ConstraintLayout) rootView, barrier, eyebrowView,
          itemLabel, itemPublished, itemviewIcon, itemviewText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view, for example one ending in id/item_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
