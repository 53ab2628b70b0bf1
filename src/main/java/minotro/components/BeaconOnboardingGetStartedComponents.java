/*
 * Composes one screen by passing a remembered ScreenContentLambda around the callback to
 * BeaconTheme.ProvideBeaconTheme. Unlike the other onboarding screens here, it passes false as the
 * theme's first argument, with 48 and 1 as the trailing arguments.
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

public abstract class BeaconOnboardingGetStartedComponents {
    public static final void Content(Function0<Unit> function0, Composer composer, int i) {
        Composer composer2 = composer;
        Composer startRestartGroup = composer2.startRestartGroup(-1596244894);
        int i3;
        if ((i & 6) == 0) {
            i3 = (startRestartGroup.changedInstance(function0) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        // The body runs unless bits 0–1 of i3 read exactly 2, which means the callback is
        // unchanged and the lowest bit, also handed to shouldExecute, is clear.
        if (startRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1596244894, i3, -1, "com.eltevio.android.feature.settings.section.minotro.components.BeaconOnboardingGetStartedComponents (BeaconOnboardingGetStartedComponents.kt:10)");
            }
            // rememberComposableLambda keeps one composable lambda under this key in the current
            // group and points it at the fresh ScreenContentLambda on each run, so the theme
            // receives a stable lambda.
            BeaconTheme.ProvideBeaconTheme(false, ComposableLambdaKt.rememberComposableLambda(-787355607, true, new ScreenContentLambda(function0, 12), startRestartGroup, 54), startRestartGroup, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableActionLambda(i, 8, function0));
        }
    }
}
