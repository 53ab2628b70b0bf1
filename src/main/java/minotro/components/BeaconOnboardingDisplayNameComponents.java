/*
 * Composes one screen: a ScreenContentLambda wrapping the given callback is remembered and
 * rendered inside BeaconTheme.ProvideBeaconTheme with true as the first argument, all within a
 * restart group that can be skipped or rerun.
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

public abstract class BeaconOnboardingDisplayNameComponents {
    public static final void Content(Function0<Unit> function0, Composer composer, int i) {
        Composer composer2 = composer;
        Composer startRestartGroup = composer2.startRestartGroup(-768551168);
        int i3;
        // Change bits for the callback are computed here only if the caller passed none: 4 when
        // the instance differs from the previous one, 2 when it matches.
        if ((i & 6) == 0) {
            i3 = (startRestartGroup.changedInstance(function0) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        if (startRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-768551168, i3, -1, "com.eltevio.android.feature.settings.section.minotro.components.BeaconOnboardingDisplayNameComponents (BeaconOnboardingDisplayNameComponents.kt:10)");
            }
            BeaconTheme.ProvideBeaconTheme(true, ComposableLambdaKt.rememberComposableLambda(-815026937, true, new ScreenContentLambda(function0, 11), startRestartGroup, 54), startRestartGroup, 54, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // A null scope means nothing needs restarting; otherwise the runtime keeps this block to
        // rerun the screen, and the block is built from the original flags i, not the computed i3.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableActionLambda(i, 7, function0));
        }
    }
}
