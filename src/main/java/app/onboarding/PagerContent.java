/*
 * A recomposition callback that re-runs OnboardingIndicatorsContainer with the modifier,
 * onboarding step, dimensions, card flip state and animation controller captured at construction.
 * The Composer arrives as the first argument. The stored $$changed mask gets its low bit set and
 * passes through updateChangedFlags before the call. Both switch branches make the identical call
 * and return Unit.
 */
package app.onboarding;

import app.accessibility.OnboardingDimensions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.common.Unit;

import app.feedback.AnimationController;

import kotlin.jvm.functions.Function2;

import onboarding.CardFlipState;
import onboarding.OnboardingStep;

public final class PagerContent implements Function2 {
    public final int kind;
    public final AnimationController $actions;
    public final OnboardingDimensions $pagerController;
    public final CardFlipState $state;
    public final int $$changed;
    public final OnboardingStep $this_run;
    public final Modifier $modifier;

    /**
     * The field names do not follow the parameter types: the OnboardingDimensions goes to
     * $pagerController and the step goes to $this_run. kind only picks a switch branch.
     */
    public PagerContent(Modifier modifier, OnboardingStep onboardingStep, OnboardingDimensions onboardingDimensions, CardFlipState cardFlipState, AnimationController animationController, int changed, int kind) {
        this.kind = kind;
        this.$modifier = modifier;
        this.$this_run = onboardingStep;
        this.$pagerController = onboardingDimensions;
        this.$state = cardFlipState;
        this.$actions = animationController;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // The mask is rebuilt on every invoke from the stored value, so repeated
                // recompositions start from the same flags.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                OnboardingFlowKt.OnboardingIndicatorsContainer(this.$modifier, this.$this_run, this.$pagerController, this.$state, this.$actions, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                OnboardingFlowKt.OnboardingIndicatorsContainer(this.$modifier, this.$this_run, this.$pagerController, this.$state, this.$actions, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
