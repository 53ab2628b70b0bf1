/*
 * Wraps any root View and exposes one RecyclerView found under it by id; bind throws with the
 * subitems resource name when no such view is found.
 */
package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

public final class LocalNewsSubitemsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView subitems;

  private LocalNewsSubitemsBinding(@NonNull View rootView, @NonNull RecyclerView subitems) {
    this.rootView = rootView;
    this.subitems = subitems;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalNewsSubitemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subitems;
      RecyclerView subitems = ViewBindings.findChildViewById(rootView, id);
      if (subitems == null) {
        break missingId;
      }

      // Unlike the other bindings, the root is kept as a plain View with no cast. Any view type
      // can serve as the root as long as a subitems child is found under it.
      return new LocalNewsSubitemsBinding(rootView, subitems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
