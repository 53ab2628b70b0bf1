/*
 * Draws one screen by giving BeaconTheme.ProvideBeaconTheme, with true as its first argument, a
 * remembered ScreenContentLambda that holds the caller's callback. The whole themed call is
 * skipped on recomposition while the callback instance stays the same.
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

public abstract class BeaconOnboardingCreateAccountComponents {
    public static final void Content(Function0<Unit> function0, Composer composer, int i) {
        Function0<Unit> function02 = function0;
        Composer composer2 = composer;
        Composer startRestartGroup = composer2.startRestartGroup(-597969544);
        int i3;
        // When the caller left the callback's change bits (mask 6) empty, an identity check
        // against the last composition fills them: 4 for a new instance, 2 for the same one.
        if ((i & 6) == 0) {
            i3 = (startRestartGroup.changedInstance(function02) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        // Example: i = 0 with the same callback gives i3 = 2, so (i3 & 3) == 2 and the body may be
        // skipped; a new callback gives i3 = 4, and 4 & 3 = 0, so the body runs.
        if (startRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-597969544, i3, -1, "com.eltevio.android.feature.settings.section.minotro.components.BeaconOnboardingCreateAccountComponents (BeaconOnboardingCreateAccountComponents.kt:14)");
            }
            BeaconTheme.ProvideBeaconTheme(true, ComposableLambdaKt.rememberComposableLambda(1956524031, true, new ScreenContentLambda(function02, 10), startRestartGroup, 54), startRestartGroup, 54, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableActionLambda(i, 6, function0));
        }
    }
}
