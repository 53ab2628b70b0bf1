/*
 * Re-invokes onboardingFlipCard with the dimensions, enabled flag, height, trailing action and two
 * composable contents captured at construction, so the Compose runtime can rerun that call when
 * its scope is invalidated; each call returns Unit.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.accessibility.OnboardingDimensions;

public final class OnboardingBottomBar implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final ComposableLambda first;
    public final float height;
    public final ComposableLambda second;
    public final OnboardingDimensions pager;
    public final kotlin.jvm.functions.Function0 trailing;
    /**
     * Changed-bit mask from the original call, reused unchanged on every rerun.
     */
    public final int flags;

    public OnboardingBottomBar(OnboardingDimensions onboardingDimensions, boolean enabled, float height, kotlin.jvm.functions.Function0 trailing, ComposableLambda first, ComposableLambda second, int flags) {
        this.pager = onboardingDimensions;
        this.enabled = enabled;
        this.height = height;
        this.trailing = trailing;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Setting bit 0 forces the rerun to execute its body, and the incoming changed argument is
        // ignored, so the stored mask is the only input; e.g. stored 0 becomes 1 before
        // updateChangedFlags adjusts it.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        OnboardingDimensions dimensions = this.pager;
        ComposableLambda firstContent = this.first;
        ComposableLambda secondContent = this.second;
        kotlin.jvm.functions.Function0 trailingAction = this.trailing;
        OnboardingScreenContentKt.onboardingFlipCard(dimensions, this.enabled, this.height, trailingAction, firstContent, secondContent, (Composer) composerArg, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
