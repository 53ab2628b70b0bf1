/*
 * Wraps the eyebrow layout, whose root is a LinearLayout, and exposes its content type image and
 * detail text view as final fields. inflate creates the layout and defers to bind. bind resolves
 * both children by id in a fixed order and throws a NullPointerException naming the first one that
 * is absent, so an instance exists only when both are present.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

public final class EyebrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contentTypeImage;

  @NonNull
  public final AppCompatTextView eyebrowItemDetailTextView;

  private EyebrowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contentTypeImage,
      @NonNull AppCompatTextView eyebrowItemDetailTextView) {
    this.rootView = rootView;
    this.contentTypeImage = contentTypeImage;
    this.eyebrowItemDetailTextView = eyebrowItemDetailTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EyebrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached after inflation rather than by the inflater, so bind receives the new
    // layout root whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.eyebrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EyebrowBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.content_type_image;
      ImageView contentTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeImage == null) {
        break missingId;
      }

      id = R.id.eyebrow_item_detail_text_view;
      AppCompatTextView eyebrowItemDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (eyebrowItemDetailTextView == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A root that is not a LinearLayout fails
      // here with a ClassCastException rather than the missing-view error.
      return new EyebrowBinding((LinearLayout) rootView, contentTypeImage,
          eyebrowItemDetailTextView);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the exact
    // view entry that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
