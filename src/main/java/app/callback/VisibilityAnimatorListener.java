/*
 * Listens to an animator and, when the animation ends, tells the comments fragment to run
 * animateFeatured with a flag chosen by kind. The start, repeat and cancel callbacks do nothing.
 */
package app.callback;

import android.animation.Animator;

public final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    public final CommentsFragment target;

    public VisibilityAnimatorListener(CommentsFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onStartAnimation(Animator animation) {
    }

    private final void onEndAnimation(Animator animation) {
    }

    private final void onCancelAnimation(Animator animation) {
    }

    private final void onRepeatAnimation(Animator animation) {
    }

    private final void onEndHandler(Animator it) {
    }

    private final void onStartHandler(Animator it) {
    }

    /**
     * Left empty because Android's Animator still reports onAnimationEnd after onAnimationCancel,
     * so the kind-based call runs on cancel as well.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // kind 0 calls animateFeatured(false), and any other kind calls animateFeatured(true).
        switch (this.kind) {
            case 0:
                this.target.animateFeatured(false);
                return;
            default:
                this.target.animateFeatured(true);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
