/*
 * Wraps the tile_shortcuts_module_text_only_item layout, a FrameLayout whose single required child
 * is a title text view. inflate creates the layout and passes it to bind, which finds the title
 * and builds the binding, or throws a NullPointerException naming the missing id.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

/**
 * A view binding class for the layout named tile_shortcuts_module_text_only_item.xml
 */
@SuppressWarnings("unused")
public final class TileShortcutsModuleTextOnlyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView shortcutTitle;

  private TileShortcutsModuleTextOnlyItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView shortcutTitle) {
    this.rootView = rootView;
    this.shortcutTitle = shortcutTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("resource")
  public static TileShortcutsModuleTextOnlyItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null; addView places the root after the
    // parent's existing children.
    View root = inflater.inflate(R.layout.tile_shortcuts_module_text_only_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileShortcutsModuleTextOnlyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shortcut_title;
      AppCompatTextView shortcutTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortcutTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout to match the return type of getRoot; another root type
      // throws ClassCastException here.
      return new TileShortcutsModuleTextOnlyItemBinding((FrameLayout) rootView, shortcutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
