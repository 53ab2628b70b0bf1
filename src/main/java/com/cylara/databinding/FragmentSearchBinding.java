/*
 * Binds fragment_search. inflate builds the layout, and bind finds the toolbar container, toolbar,
 * search field, background, results list, info text and spinner below the root. bind checks them
 * in that order and throws on the first absent one, naming it. Otherwise the binding holds each
 * view as a typed, non-null field.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

/**
 * The search screen: the toolbar with its search field, the results list, the info text and the
 * spinner of the first page.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final FrameLayout backgroundView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Private; bind is the only way in, after all seven views were found.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toolbarContainer,
      @NonNull Toolbar toolbar, @NonNull SearchView searchView, @NonNull FrameLayout backgroundView,
      @NonNull RecyclerView recyclerView, @NonNull TextView infoTextView,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.toolbarContainer = toolbarContainer;
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.backgroundView = backgroundView;
    this.recyclerView = recyclerView;
    this.infoTextView = infoTextView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given the parent for layout params but not attached. Attaching happens only if asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups; each sets id first, so a break leaves the missing view's id for the throw.
    missingId: {
      id = R.id.toolbar_container;
      // The toolbar, the search field and the other views are each looked up from the root. The
      // search reaches any depth below it, so how they are nested does not change the result.
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.background_view;
      FrameLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new FragmentSearchBinding((LinearLayout) rootView, toolbarContainer, toolbar, searchView,
          backgroundView, recyclerView, infoTextView, loadingProgressBar);
    }
    // For example, if search_view is absent the message ends in id/search_view, and the later
    // views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
