/*
 * Composable body that draws the onboarding card by handing every captured value to
 * onboardingCardContent. It runs only when the changed mask says its inputs may differ or
 * execution is forced; otherwise the composer skips the whole group. Trace events bracket the call
 * only while tracing is active.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.accessibility.OnboardingDimensions;
import app.feedback.AnimationController;
import kotlin.jvm.functions.Function1;
import onboarding.CardFlipState;
import onboarding.OnboardingStep;

public final class OnboardingScreenLambda implements kotlin.jvm.functions.Function2 {
    public final OnboardingStep content;
    public final kotlin.jvm.functions.Function0 centerSlot;
    public final AnimationController pagerState;
    public final OnboardingDimensions pager;
    public final Function1 onAction;
    public final kotlin.jvm.functions.Function0 leadingSlot;
    public final CardFlipState uiState;
    public final kotlin.jvm.functions.Function0 trailingSlot;

    public OnboardingScreenLambda(OnboardingDimensions onboardingDimensions, OnboardingStep onboardingStep, CardFlipState cardFlipState, AnimationController animationController, Function1 onAction, kotlin.jvm.functions.Function0 leadingSlot, kotlin.jvm.functions.Function0 centerSlot, kotlin.jvm.functions.Function0 trailingSlot) {
        this.pager = onboardingDimensions;
        this.content = onboardingStep;
        this.uiState = cardFlipState;
        this.pagerState = animationController;
        this.onAction = onAction;
        this.leadingSlot = leadingSlot;
        this.centerSlot = centerSlot;
        this.trailingSlot = trailingSlot;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // Two-bit check: a low pair equal to 2 means unchanged and skips, e.g. changed 2 skips
        // while 0, 1 or 3 execute, and bit 0 forces execution.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(995449316, changed, -1, "com.eltevio.android.feature.onboarding.OnboardingScreenContent.<anonymous> (OnboardingScreenContent.kt:83)");
            }
            // Passes 0 as the leading changed mask, so onboardingCardContent treats every argument
            // as uncertain and compares them itself; the composer goes second to last and the
            // action callback last.
            OnboardingScreenContentKt.onboardingCardContent(0, this.pagerState, this.pager, this.uiState, this.content, this.leadingSlot, this.centerSlot, this.trailingSlot, composer, this.onAction);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
