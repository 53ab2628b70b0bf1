/*
 * Wraps a LinearLayout section whose required children are a text view and a RecyclerView, giving
 * typed access to both along with the section itself. Instances come only from bind applied to a
 * view that already exists, and other bindings in this package call it on their section_layout
 * child.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

@SuppressWarnings("unused")
public final class TileSectionModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView moreButtonTextView;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final RecyclerView subitemsRecyclerView;

  private TileSectionModuleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView moreButtonTextView, @NonNull LinearLayout section,
      @NonNull RecyclerView subitemsRecyclerView) {
    this.rootView = rootView;
    this.moreButtonTextView = moreButtonTextView;
    this.section = section;
    this.subitemsRecyclerView = subitemsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileSectionModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_button_text_view;
      AppCompatTextView moreButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonTextView == null) {
        break missingId;
      }

      // The root layout itself is the section view
      LinearLayout section = (LinearLayout) rootView;

      // The cast just above runs before this lookup, so a root that is not a LinearLayout fails
      // with ClassCastException even when subitems_recycler_view is also absent.
      id = R.id.subitems_recycler_view;
      RecyclerView subitemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subitemsRecyclerView == null) {
        break missingId;
      }

      // section and the root argument are the same object, so getRoot and section return the same
      // LinearLayout.
      return new TileSectionModuleBinding((LinearLayout) rootView, moreButtonTextView, section,
          subitemsRecyclerView);
    }
    // Only two ids are ever looked up, so on failure id holds either more_button_text_view or
    // subitems_recycler_view, never one for section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
