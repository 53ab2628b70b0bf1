/*
 * Gives typed access to the icon and title of the tile_shortcuts_module_large_item layout. inflate
 * creates the layout and passes its root to bind, while bind on its own can wrap a root that was
 * inflated elsewhere. Both paths end in the private constructor, which stores the root and its two
 * children.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.views.AspectRatioImageView;

/**
 * A view binding class for the layout named tile_shortcuts_module_large_item.xml
 */
@SuppressWarnings("unused")
public final class TileShortcutsModuleLargeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioImageView itemviewIcon;

  @NonNull
  public final AppCompatTextView shortcutTitle;

  private TileShortcutsModuleLargeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioImageView itemviewIcon, @NonNull AppCompatTextView shortcutTitle) {
    this.rootView = rootView;
    this.itemviewIcon = itemviewIcon;
    this.shortcutTitle = shortcutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("resource")
  public static TileShortcutsModuleLargeItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added to parent only when attachToParent is true;
    // passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tile_shortcuts_module_large_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileShortcutsModuleLargeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run icon first, then title, so when both are absent the exception names
      // itemview_icon because the block is left at the first failure.
      id = R.id.itemview_icon;
      AspectRatioImageView itemviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemviewIcon == null) {
        break missingId;
      }

      id = R.id.shortcut_title;
      AppCompatTextView shortcutTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortcutTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, the type that getRoot declares; a root of another
      // type throws ClassCastException.
      return new TileShortcutsModuleLargeItemBinding((ConstraintLayout) rootView, itemviewIcon,
          shortcutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
