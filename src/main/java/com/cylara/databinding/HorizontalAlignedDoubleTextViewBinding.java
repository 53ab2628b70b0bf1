/*
 * Binds a two-text layout: a label and a value under a ConstraintLayout root. inflate creates it
 * from its layout resource and delegates to bind. bind looks up label, then value, by id and
 * throws naming the first one missing, so both fields are set on every instance it returns.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

public final class HorizontalAlignedDoubleTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView value;

  private HorizontalAlignedDoubleTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView label, @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalAlignedDoubleTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent receives the root through addView, so parent must be
    // non-null in that case. The returned binding wraps the inflated layout either way.
    View root = inflater.inflate(R.layout.horizontal_aligned_double_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalAlignedDoubleTextViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // value is searched only once label has been found, so if both are absent the message names
      // label.
      id = R.id.value;
      AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Both children share the AppCompatTextView type, so only their argument order here keeps
      // label and value from being swapped.
      return new HorizontalAlignedDoubleTextViewBinding((ConstraintLayout) rootView, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
