/*
 * Click listener that starts the stored AnimatorSet on each click; mode picks a switch branch, but
 * both branches call start, so every mode behaves the same.
 */
package view;

import android.animation.AnimatorSet;
import android.view.View;

public final class AnimatorStarter implements View.OnClickListener {
    public final AnimatorSet animator;
    public final int mode;

    public AnimatorStarter(AnimatorSet animatorSet, int mode) {
        this.mode = mode;
        this.animator = animatorSet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.animator.start();
                return;
            default:
                this.animator.start();
                return;
        }
    }
}
