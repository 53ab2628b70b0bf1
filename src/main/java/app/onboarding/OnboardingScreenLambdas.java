/*
 * Two composable bodies for the onboarding screen, selected by kind: 0 draws the logo and any
 * other value draws the icon, both for the given step and dimensions. The logo branch reads the
 * animation controller's two level states and passes their float values, while the icon branch
 * hands over the controller itself. Each branch skips when the low changed bits equal 2 and
 * execution isn't forced. Tracing runs only while it is on.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.accessibility.OnboardingDimensions;
import app.feedback.AnimationController;
import onboarding.OnboardingStep;

public final class OnboardingScreenLambdas implements kotlin.jvm.functions.Function2 {
    public final OnboardingStep content;
    public final int kind;
    public final OnboardingDimensions pager;
    public final AnimationController pagerState;

    public OnboardingScreenLambdas(OnboardingStep onboardingStep, OnboardingDimensions onboardingDimensions, AnimationController animationController, int kind) {
        this.kind = kind;
        this.pager = onboardingDimensions;
        this.pagerState = animationController;
        this.content = onboardingStep;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(821502497, changed, -1, "com.eltevio.android.feature.onboarding.OnboardingScreenContent.<anonymous> (OnboardingScreenContent.kt:61)");
                    }
                    // Reading firstLevel and secondLevel during composition subscribes this scope
                    // to both states, so a new animation value reruns this body with fresh floats;
                    // both values must be Numbers or the cast throws.
                    OnboardingScreenContentKt.onboardingLogoContent(this.content, this.pager, ((Number) this.pagerState.firstLevel.getValue()).floatValue(), ((Number) this.pagerState.secondLevel.getValue()).floatValue(), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer iconComposer = (Composer) composerArg;
                int iconChanged = ((Integer) changedArg).intValue();
                if (iconComposer.shouldExecute((iconChanged & 3) != 2, iconChanged & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(937467043, iconChanged, -1, "com.eltevio.android.feature.onboarding.OnboardingScreenContent.<anonymous> (OnboardingScreenContent.kt:76)");
                    }
                    // The controller is passed whole, leaving onboardingIconContent to read the
                    // state it needs.
                    OnboardingScreenContentKt.onboardingIconContent(this.content, this.pager, this.pagerState, iconComposer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the previously emitted icon in place.
                    iconComposer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
