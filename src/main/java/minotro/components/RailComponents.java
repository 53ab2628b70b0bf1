/*
 * Lays out a BoxWithConstraints whose content is the shared RailComponentLambdas.boxContent. It
 * always uses Modifier.Companion, whatever modifier the caller passes, and that value is also what
 * the restart block receives after the body runs.
 */
package minotro.components;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import app.screen.ComposableSwitchLambda;

public abstract class RailComponents {
    public static final void Content(Modifier.Companion modifier, Composer composer, int i) {
        Modifier.Companion modifier2 = modifier;
        Composer startRestartGroup = composer.startRestartGroup(1988247301);
        // The modifier always takes its default here.
        int i2 = i | 6;
        // Since 6 has been OR-ed into i, bits 0–1 of i2 read 2 unless the lowest bit of i is set;
        // the body therefore runs only when shouldExecute allows it.
        if (startRestartGroup.shouldExecute((i2 & 3) != 2, i2 & 1)) {
            Modifier.Companion modifier3 = Modifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1988247301, i2, -1, "com.eltevio.android.feature.settings.section.minotro.components.RailComponents (RailComponents.kt:17)");
            }
            // (i2 & 14) hands this call's change bits for the modifier on as the first parameter's
            // bits.
            BoxWithConstraintsKt.BoxWithConstraints(modifier3, null, false, RailComponentLambdas.boxContent, startRestartGroup, (i2 & 14) | 3072, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The restart block gets the modifier actually used; on a skip it keeps the caller's
            // modifier.
            modifier2 = modifier3;
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableSwitchLambda(modifier2, i, 12));
        }
    }
}
