/*
 * Binds the embed_video layout to typed fields for the audio toggle, the play button, the PiP
 * container and its two images. The caller inflates the root and passes it to bind.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.image.NBCImageView;

/**
 * The live tile's video area: pipContainer holds the tease image and the in-PiP image, then the
 * embedded video (added at index 2), under the play button and the audio toggle.
 */
public final class EmbedVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView embedVideoAudio;

  @NonNull
  public final ImageView embedVideoPlay;

  @NonNull
  public final FrameLayout pipContainer;

  @NonNull
  public final NBCImageView teaseImageView;

  @NonNull
  public final ImageView videoInPipImageView;

  /**
   * Private, reached only from bind once every view was found.
   */
  private EmbedVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView embedVideoAudio,
      @NonNull ImageView embedVideoPlay, @NonNull FrameLayout pipContainer,
      @NonNull NBCImageView teaseImageView, @NonNull ImageView videoInPipImageView) {
    this.rootView = rootView;
    this.embedVideoAudio = embedVideoAudio;
    this.embedVideoPlay = embedVideoPlay;
    this.pipContainer = pipContainer;
    this.teaseImageView = teaseImageView;
    this.videoInPipImageView = videoInPipImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbedVideoBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in field order; a null at any step breaks out with id naming that view.
    missingId: {
      id = R.id.embed_video_audio;
      ImageView embedVideoAudio = ViewBindings.findChildViewById(rootView, id);
      if (embedVideoAudio == null) {
        break missingId;
      }

      id = R.id.embed_video_play;
      ImageView embedVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (embedVideoPlay == null) {
        break missingId;
      }

      id = R.id.pip_container;
      // teaseImageView and videoInPipImageView are also looked up from the root. The search
      // reaches any depth below the root, so sitting inside this container does not matter.
      FrameLayout pipContainer = ViewBindings.findChildViewById(rootView, id);
      if (pipContainer == null) {
        break missingId;
      }

      id = R.id.tease_image_view;
      NBCImageView teaseImageView = ViewBindings.findChildViewById(rootView, id);
      if (teaseImageView == null) {
        break missingId;
      }

      id = R.id.video_in_pip_image_view;
      ImageView videoInPipImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoInPipImageView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other type throws ClassCastException.
      return new EmbedVideoBinding((FrameLayout) rootView, embedVideoAudio, embedVideoPlay,
          pipContainer, teaseImageView, videoInPipImageView);
    }
    // For example, a layout that has the other four views but lacks video_in_pip_image_view fails
    // here with a message ending in id/video_in_pip_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
