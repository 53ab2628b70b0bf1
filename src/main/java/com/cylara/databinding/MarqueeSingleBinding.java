/*
 * Binds a layout made of two included parts, a close view and a text item, under a
 * ConstraintLayout root. bind finds each part by id and wraps it in its own binding class before
 * moving on. It returns only when both parts are resolved and otherwise throws with the first
 * missing id.
 */
package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

public final class MarqueeSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MarqueeCloseBinding close;

  @NonNull
  public final MarqueeTextItemBinding marqueeTextItem;

  private MarqueeSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarqueeCloseBinding close, @NonNull MarqueeTextItemBinding marqueeTextItem) {
    this.rootView = rootView;
    this.close = close;
    this.marqueeTextItem = marqueeTextItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarqueeSingleBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // As in MarqueeMultipleBinding, the close view must be an ImageView. Otherwise
      // MarqueeCloseBinding.bind throws a ClassCastException before marquee_text_item is searched.
      MarqueeCloseBinding binding_close = MarqueeCloseBinding.bind(close);

      id = R.id.marquee_text_item;
      View marqueeTextItem = ViewBindings.findChildViewById(rootView, id);
      if (marqueeTextItem == null) {
        break missingId;
      }
      // Any exception from MarqueeTextItemBinding.bind passes straight out; only a null lookup
      // reaches the missing-view message below.
      MarqueeTextItemBinding binding_marqueeTextItem = MarqueeTextItemBinding.bind(marqueeTextItem);

      return new MarqueeSingleBinding((ConstraintLayout) rootView, binding_close,
          binding_marqueeTextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
