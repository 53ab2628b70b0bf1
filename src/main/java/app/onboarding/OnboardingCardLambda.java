/*
 * Supplies the two faces of an onboarding card as three-argument composable lambdas: kind 0 draws
 * the front from the step, action callback and slot, and any other kind draws the back with a
 * thank-you text chosen by step. Both branches skip their body when the runtime reports nothing
 * changed. They emit trace start and end events only while tracing is on.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.R;
import kotlin.jvm.functions.Function1;
import onboarding.OnboardingStep;

public final class OnboardingCardLambda implements Wm.n {
    public final OnboardingStep content;
    public final Function1 onAction;
    public final kotlin.jvm.functions.Function0 slot;
    /**
     * Chosen at construction; 0 selects the front and every other value selects the back.
     */
    public final int kind;

    public OnboardingCardLambda(OnboardingStep onboardingStep, Function1 onAction, kotlin.jvm.functions.Function0 slot, int kind) {
        this.kind = kind;
        this.content = onboardingStep;
        this.onAction = onAction;
        this.slot = slot;
    }

    @Override
    public final Object invoke(Object flippedArg, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                ((Boolean) flippedArg).booleanValue();
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // Runs the body unless bit 4 is set and bit 0 clear: changed 16 gives 16 and
                // skips, while 0 or 17 executes, and a set bit 0 always forces execution.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1630363368, changed, -1, "com.eltevio.android.feature.onboarding.OnboardingCardContent.<anonymous> (OnboardingScreenContent.kt:213)");
                    }
                    OnboardingScreenContentKt.onboardingCardFront(this.content, this.onAction, this.slot, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping must still move the composer past this group so later slot
                    // positions stay aligned.
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                ((Boolean) flippedArg).booleanValue();
                Composer backComposer = (Composer) composerArg;
                int backChanged = ((Integer) changedArg).intValue();
                if (backComposer.shouldExecute((backChanged & 17) != 16, backChanged & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-978817727, backChanged, -1, "com.eltevio.android.feature.onboarding.OnboardingCardContent.<anonymous> (OnboardingScreenContent.kt:234)");
                    }
                    // The back face shows the thank-you description of the card's own step.
                    OnboardingScreenContentKt.onboardingCardBack(this.content == OnboardingStep.NEWSLETTER ? R.string.onboarding_newsletters_thanks_you_description : R.string.onboarding_notifications_thanks_you_description, backComposer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Same skip rule as the front face; the previously emitted back content stays
                    // in place.
                    backComposer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
