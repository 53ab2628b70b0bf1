/*
 * Gives typed access to the icon and title views of the tile_shortcuts_module_small_item layout.
 * It has the same fields and lookup order as the large-item binding but is tied to its own layout
 * resource. inflate builds the view tree and forwards the root to bind, which resolves both
 * children and stores them with the root in the private constructor.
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
 * A view binding class for the layout named tile_shortcuts_module_small_item.xml
 */
@SuppressWarnings("unused")
public final class TileShortcutsModuleSmallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioImageView itemviewIcon;

  @NonNull
  public final AppCompatTextView shortcutTitle;

  private TileShortcutsModuleSmallItemBinding(@NonNull ConstraintLayout rootView,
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
  public static TileShortcutsModuleSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately from inflation so that bind always receives the new root
    // itself and not the parent, which the inflater would return if attach were true. Passing
    // parent still lets the inflater build layout parameters for the root.
    View root = inflater.inflate(R.layout.tile_shortcuts_module_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileShortcutsModuleSmallItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new TileShortcutsModuleSmallItemBinding((ConstraintLayout) rootView, itemviewIcon,
          shortcutTitle);
    }
    // If itemview_icon is missing, id still holds that id because the title lookup never ran;
    // otherwise it holds shortcut_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
