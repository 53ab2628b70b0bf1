/*
 * Binds an overlay whose LinearLayout root holds two text views, an error label and a reload
 * control. bind requires both and throws naming the first missing id.
 * TileLiveVideoModuleBinding.bind calls it on its live_video_error child, so a failure here stops
 * the whole module bind.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

public final class TileLiveVideoErrorOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView liveVideoErrorLabel;

  @NonNull
  public final AppCompatTextView liveVideoReloadButton;

  private TileLiveVideoErrorOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView liveVideoErrorLabel,
      @NonNull AppCompatTextView liveVideoReloadButton) {
    this.rootView = rootView;
    this.liveVideoErrorLabel = liveVideoErrorLabel;
    this.liveVideoReloadButton = liveVideoReloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileLiveVideoErrorOverlayBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the exception can name it.
    int id;
    missingId: {
      id = R.id.live_video_error_label;
      AppCompatTextView liveVideoErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoErrorLabel == null) {
        break missingId;
      }

      id = R.id.live_video_reload_button;
      AppCompatTextView liveVideoReloadButton = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoReloadButton == null) {
        break missingId;
      }

      // The LinearLayout cast only runs once both children have been found.
      return new TileLiveVideoErrorOverlayBinding((LinearLayout) rootView, liveVideoErrorLabel,
          liveVideoReloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
