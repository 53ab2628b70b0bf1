/*
 * Renders one screen inside BeaconTheme.ProvideBeaconTheme, with true as the first argument, whose
 * content is a ScreenContentLambda carrying the given callback. The callback is the only parameter
 * whose change can make this body run again.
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

public abstract class BeaconOnboardingSubscriptionComponents {
    public static final void Content(Function0<Unit> function0, Composer composer, int i) {
        Composer composer2 = composer;
        Composer startRestartGroup = composer2.startRestartGroup(-1477995678);
        int i3;
        // If the caller already set bits in mask 6, i is used as is; otherwise the callback's
        // identity sets them. For example, i = 1 with a new callback becomes 4 | 1 = 5.
        if ((i & 6) == 0) {
            i3 = (startRestartGroup.changedInstance(function0) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        // With i3 = 5, 5 & 3 = 1, which is not 2, so the body runs; only an unchanged callback
        // with bit 0 clear gives exactly 2.
        if (startRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1477995678, i3, -1, "com.eltevio.android.feature.settings.section.minotro.components.BeaconOnboardingSubscriptionComponents (BeaconOnboardingSubscriptionComponents.kt:10)");
            }
            BeaconTheme.ProvideBeaconTheme(true, ComposableLambdaKt.rememberComposableLambda(1103430569, true, new ScreenContentLambda(function0, 13), startRestartGroup, 54), startRestartGroup, 54, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping jumps past the whole group, so the themed content keeps what it produced
            // last time.
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableActionLambda(i, 9, function0));
        }
    }
}
