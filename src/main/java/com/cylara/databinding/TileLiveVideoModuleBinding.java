/*
 * Binds the live video tile, a ConstraintLayout that combines direct views with four nested
 * bindings: an embedded player, and error, loading and sign-in overlays. bind walks the children
 * in a fixed order and null-checks each plain view. Each nested child is first found as a View and
 * passed to its own bind, which runs its own checks before the outer walk continues. The barrier
 * and guideline lookups never set id and never break, so if either is absent its field is left
 * null instead of failing. Any required miss throws a NullPointerException naming the id.
 */
package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.image.BlinkingImageView;
import com.cylara.views.RelatedContentContainer;

public final class TileLiveVideoModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null whenever the layout has no child with id barrier, so callers must check it before use.
   */
  @Nullable
  public final Barrier barrier;

  @NonNull
  public final EmbedVideoBinding embed;

  /**
   * Like barrier, this is null if the layout leaves it out, because bind does not require it.
   */
  @Nullable
  public final Guideline guideline;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View headlineOverlay;

  @NonNull
  public final AppCompatTextView labelTextView;

  @NonNull
  public final BlinkingImageView liveDot;

  /**
   * A nested binding rather than a raw view; its inner children were checked by its own bind call.
   */
  @NonNull
  public final TileLiveVideoErrorOverlayBinding liveVideoError;

  @NonNull
  public final AppCompatTextView liveVideoHeadlineTextView;

  @NonNull
  public final TileLiveVideoLoadingOverlayBinding liveVideoLoading;

  @NonNull
  public final TileLiveVideoSignInOverlayBinding liveVideoSignIn;

  @NonNull
  public final RelatedContentContainer relatedContentContainer;

  @NonNull
  public final AppCompatTextView summaryTextView;

  private TileLiveVideoModuleBinding(@NonNull ConstraintLayout rootView, @Nullable Barrier barrier,
      @NonNull EmbedVideoBinding embed, @Nullable Guideline guideline,
      @NonNull View headlineOverlay, @NonNull AppCompatTextView labelTextView,
      @NonNull BlinkingImageView liveDot, @NonNull TileLiveVideoErrorOverlayBinding liveVideoError,
      @NonNull AppCompatTextView liveVideoHeadlineTextView,
      @NonNull TileLiveVideoLoadingOverlayBinding liveVideoLoading,
      @NonNull TileLiveVideoSignInOverlayBinding liveVideoSignIn,
      @NonNull RelatedContentContainer relatedContentContainer,
      @NonNull AppCompatTextView summaryTextView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.embed = embed;
    this.guideline = guideline;
    this.headlineOverlay = headlineOverlay;
    this.labelTextView = labelTextView;
    this.liveDot = liveDot;
    this.liveVideoError = liveVideoError;
    this.liveVideoHeadlineTextView = liveVideoHeadlineTextView;
    this.liveVideoLoading = liveVideoLoading;
    this.liveVideoSignIn = liveVideoSignIn;
    this.relatedContentContainer = relatedContentContainer;
    this.summaryTextView = summaryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileLiveVideoModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Barrier and guideline are optional in this layout.
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);

      id = R.id.embed;
      View embed = ViewBindings.findChildViewById(rootView, id);
      if (embed == null) {
        break missingId;
      }
      // Runs right after the embed view is found. If EmbedVideoBinding.bind throws, the rest of
      // the lookups in this method are skipped.
      EmbedVideoBinding binding_embed = EmbedVideoBinding.bind(embed);

      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.headline_overlay;
      View headlineOverlay = ViewBindings.findChildViewById(rootView, id);
      if (headlineOverlay == null) {
        break missingId;
      }

      id = R.id.label_text_view;
      AppCompatTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.live_dot;
      BlinkingImageView liveDot = ViewBindings.findChildViewById(rootView, id);
      if (liveDot == null) {
        break missingId;
      }

      id = R.id.live_video_error;
      View liveVideoError = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoError == null) {
        break missingId;
      }
      // TileLiveVideoErrorOverlayBinding.bind requires live_video_error_label and
      // live_video_reload_button inside this child. If either is missing, the exception names that
      // inner id, not live_video_error.
      TileLiveVideoErrorOverlayBinding binding_liveVideoError = TileLiveVideoErrorOverlayBinding.bind(liveVideoError);

      id = R.id.live_video_headline_text_view;
      AppCompatTextView liveVideoHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.live_video_loading;
      View liveVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoLoading == null) {
        break missingId;
      }
      // The loading overlay must contain loading_progress, which
      // TileLiveVideoLoadingOverlayBinding.bind checks.
      TileLiveVideoLoadingOverlayBinding binding_liveVideoLoading = TileLiveVideoLoadingOverlayBinding.bind(liveVideoLoading);

      id = R.id.live_video_sign_in;
      View liveVideoSignIn = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoSignIn == null) {
        break missingId;
      }
      TileLiveVideoSignInOverlayBinding binding_liveVideoSignIn = TileLiveVideoSignInOverlayBinding.bind(liveVideoSignIn);

      id = R.id.related_content_container;
      RelatedContentContainer relatedContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentContainer == null) {
        break missingId;
      }

      id = R.id.summary_text_view;
      AppCompatTextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      // All ten required lookups have succeeded by now. barrier and guideline may still be null
      // and are passed on as found.
      return new TileLiveVideoModuleBinding((ConstraintLayout) rootView, barrier, binding_embed,
          guideline, headlineOverlay, labelTextView, liveDot, binding_liveVideoError,
          liveVideoHeadlineTextView, binding_liveVideoLoading, binding_liveVideoSignIn,
          relatedContentContainer, summaryTextView);
    }
    // Reached only by a break from a direct lookup. A failure inside a nested bind throws from
    // that method instead and never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
