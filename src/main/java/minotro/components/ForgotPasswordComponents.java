/*
 * Composes one screen by placing a remembered ScreenContentLambda, which holds the given callback,
 * inside BeaconTheme.ProvideBeaconTheme with true as the first argument. The body reruns only when
 * the callback instance changes or a rerun is forced.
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

public abstract class ForgotPasswordComponents {
    public static final void Content(Function0<Unit> function0, Composer composer, int i) {
        Function0<Unit> function02 = function0;
        Composer composer2 = composer;
        Composer startRestartGroup = composer2.startRestartGroup(1600143714);
        int i3;
        // Only when the caller supplied no change bits for the callback (mask 6 is zero) does an
        // identity check set them: 4 for a new instance, 2 for the previous one.
        if ((i & 6) == 0) {
            i3 = (startRestartGroup.changedInstance(function02) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        // Example: a new callback with i = 0 gives i3 = 4; 4 & 3 = 0, which is not 2, so the body
        // runs rather than skipping.
        if (startRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1600143714, i3, -1, "com.eltevio.android.feature.settings.section.minotro.components.ForgotPasswordComponents (ForgotPasswordComponents.kt:30)");
            }
            BeaconTheme.ProvideBeaconTheme(true, ComposableLambdaKt.rememberComposableLambda(-1116007895, true, new ScreenContentLambda(function02, 15), startRestartGroup, 54), startRestartGroup, 54, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // When a scope is returned, the runtime keeps this block to rerun the screen later,
            // using the original i rather than i3.
            endRestartGroup.updateScope(new ComposableActionLambda(i, 13, function0));
        }
    }
}
