/*
 * Binds fragment_front. inflate builds the layout and hands its root to bind, which collects the
 * header, the last-updated text, the offline notice, the list, the pull-to-refresh and the
 * toolbar. The header and toolbar are included layouts, so bind wraps them in
 * FragmentHeaderBinding and CustomToolbarFrontsBinding. Lookups stop at the first missing view and
 * throw with its name.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

/**
 * Holds the views of R.layout.fragment_front, a front's page: its list under a pull-to-refresh, the
 * toolbar laid over it, the offline notice and the last-updated line.
 */
public final class FragmentFrontBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentHeaderBinding fragmentHeader;

  @NonNull
  public final AppCompatTextView lastUpdated;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final CustomToolbarFrontsBinding toolbarContainer;

  /**
   * Private, so only bind creates instances, with each view already found.
   */
  private FragmentFrontBinding(@NonNull FrameLayout rootView, @NonNull FragmentHeaderBinding fragmentHeader, @NonNull AppCompatTextView lastUpdated, @NonNull LinearLayout offlineLayout, @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout refresher, @NonNull CustomToolbarFrontsBinding toolbarContainer) {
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached. attachToParent true adds
    // the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_front, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrontBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves the id of the view
    // that was missing.
    missingId: {
      id = R.id.fragment_header;
      View fragmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHeader == null) {
        break missingId;
      }
      // The header is wrapped as soon as it is found, before the remaining lookups.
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

      // refresher and recyclerview are separate lookups from the root. The search reaches every
      // depth below it, so how they are nested does not matter.
      id = R.id.refresher;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // CustomToolbarFrontsBinding.bind checks logo, title and toolbar inside this view, and
      // throws naming whichever is missing first.
      CustomToolbarFrontsBinding binding_toolbarContainer = CustomToolbarFrontsBinding.bind(toolbarContainer);

      // Requires a FrameLayout root; any other type throws ClassCastException.
      return new FragmentFrontBinding((FrameLayout) rootView, binding_fragmentHeader, lastUpdated, offlineLayout, recyclerview, refresher, binding_toolbarContainer);
    }
    // For example, without offline_layout the message ends in id/offline_layout, even if
    // recyclerview or refresher are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
