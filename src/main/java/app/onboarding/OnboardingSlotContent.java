/*
 * Restarts one of two composables from stored values plus flags: kind 0 reruns
 * onboardingLogoContent for a step with two fixed offsets, and kind 1 reruns ExploreMoreContent
 * with a list of items and a selection callback. The content and target fields change type with
 * the kind, so the casts in invoke rely on the constructor that set it.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.accessibility.OnboardingDimensions;
import app.explore.ExploreMoreComponentKt;
import kotlin.jvm.functions.Function1;
import onboarding.OnboardingStep;

import java.io.Serializable;
import java.util.ArrayList;

public final class OnboardingSlotContent implements kotlin.jvm.functions.Function2 {
    public final Serializable content;
    public final float offsetX;
    public final float offsetY;
    /**
     * Holds the dimensions for kind 0 and the item-selection Function1 for kind 1.
     */
    public final Object target;
    public final int flags;
    public final int kind;

    /**
     * Sets kind 1; the offsets go to ExploreMoreContent as its two leading floats.
     */
    public OnboardingSlotContent(float offsetX, float offsetY, ArrayList items, Function1 onItemSelected, int flags) {
        this.kind = 1;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.content = items;
        this.target = onItemSelected;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                OnboardingDimensions dimensions = (OnboardingDimensions) this.target;
                // The offsets fill the same slots that OnboardingScreenLambdas fills from the
                // animation levels, so this rerun reuses the values captured at the last call
                // rather than reading current state.
                OnboardingScreenContentKt.onboardingLogoContent((OnboardingStep) this.content, dimensions, this.offsetX, this.offsetY, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                Composer exploreComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int exploreFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ExploreMoreComponentKt.ExploreMoreContent(this.offsetX, this.offsetY, (ArrayList) this.content, (Function1) this.target, exploreComposer, exploreFlags);
                return kotlin.Unit.INSTANCE;
        }
    }

    public OnboardingSlotContent(OnboardingStep onboardingStep, OnboardingDimensions onboardingDimensions, float offsetX, float offsetY, int flags) {
        this.kind = 0;
        this.content = onboardingStep;
        this.target = onboardingDimensions;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.flags = flags;
    }
}
