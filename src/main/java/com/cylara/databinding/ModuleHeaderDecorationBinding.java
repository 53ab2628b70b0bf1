/*
 * Wraps the accent-line layout, whose root must be a FrameLayout, and exposes its line view.
 * ModuleHeaderBinding.bind also calls this bind on the child it finds under R.id.decoration.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

/**
 * Holds the views of R.layout.module_header_decoration: the accent line under a module's header.
 */
public final class ModuleHeaderDecorationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View primaryLine;

  private ModuleHeaderDecorationBinding(@NonNull FrameLayout rootView, @NonNull View primaryLine) {
    this.rootView = rootView;
    this.primaryLine = primaryLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHeaderDecorationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primary_line;
      View primaryLine = ViewBindings.findChildViewById(rootView, id);
      // A missing primary_line is the only way to reach the throw, so its message always names
      // that id.
      if (primaryLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is any other view type.
      return new ModuleHeaderDecorationBinding((FrameLayout) rootView, primaryLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
