/*
 * Routes each ValueAnimator frame to one of three update actions, picked by the kind stored at
 * construction, casting the untyped target to the type that action needs. Kind 0 hands the
 * animator to PreviewMorphAnimator with a view, kind 1 copies the animated value into a view's
 * alpha, and any other kind stores it as progress and redraws the bounds.
 */
package com.vl.talrebex.playersdk.exocustomview.view.animator;

import android.animation.ValueAnimator;
import android.view.View;

import widgets.CreateAccountViewModel;
import widgets.ImageFetcher;

import drawing.AnnouncementDimensions;

public final class MorphAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public MorphAnimatorUpdateListener(Object target, int index) {
        this.kind = index;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The target is cast on every frame, so a target that does not match its kind throws
        // ClassCastException at the first update, not at construction.
        switch (kind) {
            case 0:
                PreviewMorphAnimator.updateMorphFrame((View) this.target, animation);
                break;
            case 1:
                ImageFetcher fetcher = (CreateAccountViewModel) this.target;
                // The animator must yield Float values, as from ValueAnimator.ofFloat; an
                // Integer-valued animator fails this cast.
                fetcher.view.setAlpha((float) ((Float) animation.getAnimatedValue()).floatValue());
                break;
            default:
                AnnouncementDimensions dimensions = (AnnouncementDimensions) this.target;
                dimensions.progress = (float) ((Float) animation.getAnimatedValue()).floatValue();
                dimensions.invalidate(dimensions.bounds);
                break;
        }
    }
}
