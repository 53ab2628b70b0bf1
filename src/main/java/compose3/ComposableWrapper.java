/*
 * Stores the arguments of a composable call and calls it again when invoked with a Composer.
 * Variant 0 goes to CmpPreferenceUtils.PredictiveBackHandler, and any other variant goes to
 * ColorParser.Render, each with the stored enabled flag and content.
 */
package compose3;

import kotlin.Unit;
import app.consent.util.CmpPreferenceUtils;
import app.login.ColorParser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {

    public final int variant;
    public final boolean enabled;
    public final Function2 content;
    public final int changed;

    public ComposableWrapper(boolean enabled, Function2 content, int changed, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (i) {
            case 0: {
                // Bit 0 is set before updateChangedFlags, so a stored value of 6 is passed on as
                // 7.
                CmpPreferenceUtils.PredictiveBackHandler(this.enabled, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                ColorParser.Render(this.enabled, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
