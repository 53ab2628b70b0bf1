/*
 * Binds the home screen layout: a header and a toolbar container, each wrapped in its own binding
 * class, plus a last-updated text, an offline layout, a RecyclerView and a refresh layout. inflate
 * builds the layout and passes its root to bind. bind finds each view by id in order, binds the
 * two included layouts as it goes, and constructs the instance only after all six are resolved.
 * Nested bindings are built from the child views that were found, so fragmentHeader.getRoot() is
 * the view with id fragment_header.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.views.FragmentSwipeRefreshLayout;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The header's text view is reached through fragmentHeader.itemviewText. Its container field is
   * the same view that was found under fragment_header.
   */
  @NonNull
  public final FragmentHeaderBinding fragmentHeader;

  @NonNull
  public final AppCompatTextView lastUpdated;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final FragmentSwipeRefreshLayout refresher;

  @NonNull
  public final CustomToolbarFrontsBinding toolbarContainer;

  private HomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentHeaderBinding fragmentHeader, @NonNull AppCompatTextView lastUpdated,
      @NonNull LinearLayout offlineLayout, @NonNull RecyclerView recyclerview,
      @NonNull FragmentSwipeRefreshLayout refresher,
      @NonNull CustomToolbarFrontsBinding toolbarContainer) {
    this.rootView = rootView;
    this.fragmentHeader = fragmentHeader;
    this.lastUpdated = lastUpdated;
    this.offlineLayout = offlineLayout;
    this.recyclerview = recyclerview;
    this.refresher = refresher;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params. The manual
    // addView keeps bind working on the inflated root rather than on parent.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.fragment_header;
      View fragmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHeader == null) {
        break missingId;
      }
      // FragmentHeaderBinding.bind casts this view to ConstraintLayout and needs an itemview_text
      // inside it. A header of another type, or one without that text, fails here before
      // last_updated is looked up.
      FragmentHeaderBinding binding_fragmentHeader = FragmentHeaderBinding.bind(fragmentHeader);

      id = R.id.last_updated;
      AppCompatTextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.offline_layout;
      LinearLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresher;
      FragmentSwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      // Like the header, the toolbar container is found as a plain View and wrapped afterwards.
      // Any exception from CustomToolbarFrontsBinding.bind propagates out of this method without
      // reaching the missing-view message.
      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      CustomToolbarFrontsBinding binding_toolbarContainer = CustomToolbarFrontsBinding.bind(toolbarContainer);

      return new HomeFragmentBinding((ConstraintLayout) rootView, binding_fragmentHeader,
          lastUpdated, offlineLayout, recyclerview, refresher, binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
