/*
 * Restarts one of two composables from stored arguments: kind 0 reruns onboardingTitleContent for
 * a step, and kind 1 reruns ScaffoldContent around a composable lambda. The constructor used fixes
 * the kind, and the shared content field holds whichever object that branch casts it to.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.ui.components.ComposableScaffold;
import onboarding.OnboardingStep;

public final class OnboardingHeaderLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Holds an OnboardingStep when kind is 0 and a ComposableLambda when kind is 1; the casts in
     * invoke depend on this pairing.
     */
    public final Object content;
    public final float height;
    public final float width;
    public final int kind;
    public final int flags;

    public OnboardingHeaderLambda(float width, float height, ComposableLambda composableLambda, int flags) {
        this.kind = 1;
        this.width = width;
        this.height = height;
        this.content = composableLambda;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int currentKind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (currentKind) {
            case 0:
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                float titleWidth = this.width;
                float titleHeight = this.height;
                OnboardingScreenContentKt.onboardingTitleContent((OnboardingStep) this.content, titleWidth, titleHeight, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int scaffoldFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                float scaffoldHeight = this.height;
                ComposableScaffold.ScaffoldContent(this.width, scaffoldHeight, (ComposableLambda) this.content, composer, scaffoldFlags);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Sets kind 0, so invoke treats content as a step and passes width and height to the title.
     */
    public OnboardingHeaderLambda(OnboardingStep onboardingStep, float width, float height, int flags) {
        this.kind = 0;
        this.content = onboardingStep;
        this.width = width;
        this.height = height;
        this.flags = flags;
    }
}
