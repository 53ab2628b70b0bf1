/*
 * Restart lambdas for the two top-level onboarding composables: kind 0 reruns
 * onboardingScreenContent and kind 1 reruns onboardingCardContent, each with the same nine
 * captured values. The constructor chosen decides the kind, and the two constructors differ only
 * in the order of their first two parameters. Both branches ignore the incoming changed mask. They
 * pass the stored flags with bit 0 set, forcing the rerun to execute its body.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.accessibility.OnboardingDimensions;
import app.feedback.AnimationController;
import kotlin.jvm.functions.Function1;
import onboarding.CardFlipState;
import onboarding.OnboardingStep;

public final class OnboardingScreenWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 centerSlot;
    public final OnboardingStep content;
    public final int flags;
    public final kotlin.jvm.functions.Function0 leadingSlot;
    public final AnimationController pagerState;
    public final OnboardingDimensions pager;
    public final Function1 onAction;
    /**
     * Fixed per constructor: (dimensions, step, ...) gives 1 and (step, dimensions, ...) gives 0,
     * so swapping those two arguments at a call site silently selects the other composable.
     */
    public final int kind;
    public final CardFlipState uiState;
    public final kotlin.jvm.functions.Function0 trailingSlot;

    /**
     * Builds the card-content variant; all nine values are stored as given.
     */
    public OnboardingScreenWrapper(OnboardingDimensions onboardingDimensions, OnboardingStep onboardingStep, CardFlipState cardFlipState, AnimationController animationController, Function1 onAction, kotlin.jvm.functions.Function0 leadingSlot, kotlin.jvm.functions.Function0 centerSlot, kotlin.jvm.functions.Function0 trailingSlot, int flags) {
        this.kind = 1;
        this.pager = onboardingDimensions;
        this.content = onboardingStep;
        this.uiState = cardFlipState;
        this.pagerState = animationController;
        this.onAction = onAction;
        this.leadingSlot = leadingSlot;
        this.centerSlot = centerSlot;
        this.trailingSlot = trailingSlot;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // E.g. stored flags 6 become 7 before updateChangedFlags adjusts them, so the
                // screen body runs rather than skipping.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                OnboardingDimensions dimensions = this.pager;
                kotlin.jvm.functions.Function0 leading = this.leadingSlot;
                kotlin.jvm.functions.Function0 center = this.centerSlot;
                kotlin.jvm.functions.Function0 trailing = this.trailingSlot;
                // Flags come first, and the composer and action callback close the argument list,
                // the same layout onboardingCardContent uses below.
                OnboardingScreenContentKt.onboardingScreenContent(updatedFlags, this.pagerState, dimensions, this.uiState, this.content, leading, center, trailing, composer, this.onAction);
                return kotlin.Unit.INSTANCE;
            default:
                Composer cardComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int cardFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                OnboardingDimensions cardDimensions = this.pager;
                kotlin.jvm.functions.Function0 cardLeading = this.leadingSlot;
                kotlin.jvm.functions.Function0 cardCenter = this.centerSlot;
                kotlin.jvm.functions.Function0 cardTrailing = this.trailingSlot;
                // Unlike OnboardingScreenLambda, which passes 0, this rerun forwards the stored
                // flags with the force bit set.
                OnboardingScreenContentKt.onboardingCardContent(cardFlags, this.pagerState, cardDimensions, this.uiState, this.content, cardLeading, cardCenter, cardTrailing, cardComposer, this.onAction);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Builds the screen-content variant; invoke then routes to onboardingScreenContent.
     */
    public OnboardingScreenWrapper(OnboardingStep onboardingStep, OnboardingDimensions onboardingDimensions, CardFlipState cardFlipState, AnimationController animationController, Function1 onAction, kotlin.jvm.functions.Function0 leadingSlot, kotlin.jvm.functions.Function0 centerSlot, kotlin.jvm.functions.Function0 trailingSlot, int flags) {
        this.kind = 0;
        this.content = onboardingStep;
        this.pager = onboardingDimensions;
        this.uiState = cardFlipState;
        this.pagerState = animationController;
        this.onAction = onAction;
        this.leadingSlot = leadingSlot;
        this.centerSlot = centerSlot;
        this.trailingSlot = trailingSlot;
        this.flags = flags;
    }
}
