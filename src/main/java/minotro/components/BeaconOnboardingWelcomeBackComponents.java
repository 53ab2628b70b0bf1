/*
 * Composes one screen by wrapping the callback in a ScreenContentLambda and handing it, as
 * remembered composable content, to BeaconTheme.ProvideBeaconTheme with true as its first
 * argument. It runs in a restart group keyed by this call site.
 */
package minotro.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.designsystem.theme.BeaconTheme;
import app.ui.dispatch.ComposableActionLambda;
import feature.onboarding.beacon.ScreenContentLambda;

public abstract class BeaconOnboardingWelcomeBackComponents {
    public static final void Content(Function0<Unit> function0, Composer composer, int i) {
        Composer composer2 = composer;
        Composer startRestartGroup = composer2.startRestartGroup(1203371784);
        int i3;
        // Mask 6 covers the callback's change bits. Filling them only when they are empty respects
        // a caller that already knows whether the callback changed.
        if ((i & 6) == 0) {
            i3 = (startRestartGroup.changedInstance(function0) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        // The first argument is false only when bits 0–1 equal 2, meaning the callback is the same
        // instance and nothing forces a rerun.
        if (startRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1203371784, i3, -1, "com.eltevio.android.feature.settings.section.minotro.components.BeaconOnboardingWelcomeBackComponents (BeaconOnboardingWelcomeBackComponents.kt:12)");
            }
            BeaconTheme.ProvideBeaconTheme(true, ComposableLambdaKt.rememberComposableLambda(1156896015, true, new ScreenContentLambda(function0, 14), startRestartGroup, 54), startRestartGroup, 54, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // The stored block is built from the original i and function0, so a later restart starts
        // from the caller's own flags.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableActionLambda(i, 10, function0));
        }
    }
}
