/*
 * A no-argument callback that starts the animation on the held AnimationController. Both switch
 * branches make the same startAnimation call and return Unit.
 */
package app.onboarding;

import app.common.Unit;

import app.feedback.AnimationController;
import app.feedback.AnimationControllerKt;

import kotlin.jvm.functions.Function0;

public final class ControllerAction implements Function0 {
    public final int kind;
    public final AnimationController $actions;

    /**
     * kind only selects a branch in invoke, and both branches behave alike.
     */
    public ControllerAction(AnimationController animationController, int kind) {
        this.kind = kind;
        this.$actions = animationController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AnimationControllerKt.startAnimation(this.$actions);
                return Unit.INSTANCE;
            default:
                AnimationControllerKt.startAnimation(this.$actions);
                return Unit.INSTANCE;
        }
    }
}
