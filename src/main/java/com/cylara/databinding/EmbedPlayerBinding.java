/*
 * Gives typed access to the views of the embed_player layout. inflate builds the layout and hands
 * its root to bind, which looks up the error overlay, the pip container and the controller by id
 * and keeps them in final fields. The error overlay is wrapped in its own binding class, so
 * callers reach its children through liveVideoError. bind throws unless every view is found, so an
 * instance never holds a null field.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.views.NBCMediaController;

public final class EmbedPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TileLiveVideoErrorOverlayBinding liveVideoError;

  @NonNull
  public final FrameLayout pipVideoContainer;

  @NonNull
  public final NBCMediaController videoController;

  private EmbedPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TileLiveVideoErrorOverlayBinding liveVideoError,
      @NonNull FrameLayout pipVideoContainer, @NonNull NBCMediaController videoController) {
    this.rootView = rootView;
    this.liveVideoError = liveVideoError;
    this.pipVideoContainer = pipVideoContainer;
    this.videoController = videoController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbedPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching by hand afterwards means bind always receives the
    // inflated root itself, never the parent.
    View root = inflater.inflate(R.layout.embed_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbedPlayerBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the id of the
    // first lookup that failed. For example, if pip_video_container is absent, the throw below
    // names that id and video_controller is never looked up.
    int id;
    missingId: {
      id = R.id.live_video_error;
      View liveVideoError = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoError == null) {
        break missingId;
      }
      TileLiveVideoErrorOverlayBinding binding_liveVideoError = TileLiveVideoErrorOverlayBinding.bind(liveVideoError);

      id = R.id.pip_video_container;
      FrameLayout pipVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (pipVideoContainer == null) {
        break missingId;
      }

      id = R.id.video_controller;
      NBCMediaController videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }

      return new EmbedPlayerBinding((ConstraintLayout) rootView, binding_liveVideoError,
          pipVideoContainer, videoController);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
