/*
 * Binds fragment_discover. inflate creates the layout, and bind finds the header and the card
 * list, wrapping the header in its own FragmentHeaderBinding.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

/**
 * The discover page: its header and the list of its cards.
 */
public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentHeaderBinding headerLayout, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches the root when requested, and
    // in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id naming it, skipping the return.
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header is found as a plain View and handed to FragmentHeaderBinding.bind, which wraps
      // its contents. This happens before the list is checked.
      FragmentHeaderBinding binding_headerLayout = FragmentHeaderBinding.bind(headerLayout);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root.
      return new FragmentDiscoverBinding((ConstraintLayout) rootView, binding_headerLayout, recyclerview);
    }
    // Names only the first missing view. For example, if the header is absent the message ends in
    // id/header_layout, even when the list is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
