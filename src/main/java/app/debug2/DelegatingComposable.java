/*
 * A restartable composable body that wraps captured content in a titled container. It stores a
 * label, modifier, content lambda and the caller's changed flags. Mode 0 redraws through
 * DebugMenuItem and any other mode through DebugSubSection. Both take label, modifier, content,
 * composer and flags in that same order.
 */
package app.debug2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.ui.amplitude.AmplitudeDebugScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DelegatingComposable implements Function2 {
    public final ComposableLambda content;
    public final String label;
    public final Modifier modifier;
    public final int changed;
    public final int mode;

    /**
     * The mode is the last argument and is stored unchecked, so only 0 yields DebugMenuItem.
     */
    public DelegatingComposable(String str, Modifier modifier, ComposableLambda composableLambda, int changed, int mode) {
        this.mode = mode;
        this.label = str;
        this.modifier = modifier;
        this.content = composableLambda;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // ORing in 1 sets bit 0 before the flags are adjusted. For example, changed 6
                // becomes 7, and an odd value such as 5 stays 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier = this.modifier;
                ComposableLambda composableLambda = this.content;
                DebugScreenKt.DebugMenuItem(this.label, modifier, composableLambda, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier2 = this.modifier;
                ComposableLambda composableLambda2 = this.content;
                AmplitudeDebugScreenKt.DebugSubSection(this.label, modifier2, composableLambda2, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
