/*
 * Replays one of two composables with captured arguments. The constructor used picks
 * BasicVideoPlayer or LiveBadge, and both receive the Composer from invoke plus the stored flags
 * with bit 1 set, passed through updateChangedFlags.
 */
package sle.component;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.component.LiveBadgeKt;

public final class ConditionalComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final boolean isEnabled;
    public final int flags;
    /**
     * Set only by the constructors: 1 by the (Modifier, boolean, int) constructor and 0 by the
     * (boolean, Modifier, int) constructor.
     */
    public final int kind;

    /**
     * The two constructors differ only in parameter order. Swapping the first two arguments
     * therefore changes which composable runs.
     */
    public ConditionalComposable(Modifier modifier, boolean isEnabled, int flags) {
        this.kind = 1;
        this.modifier = modifier;
        this.isEnabled = isEnabled;
        this.flags = flags;
    }

    public ConditionalComposable(boolean isEnabled, Modifier modifier, int flags) {
        this.kind = 0;
        this.isEnabled = isEnabled;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // kind 0 runs BasicVideoPlayer; every other value runs LiveBadge, so no value of kind is
        // rejected.
        switch (kind) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                BasicVideoPlayerKt.BasicVideoPlayer(RecomposeScopeImplKt.updateChangedFlags(flags | 1), composer, modifier, isEnabled);
                return Unit.INSTANCE;
            default:
                Modifier modifier = this.modifier;
                boolean enabled = isEnabled;
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                // The callee takes the changed bits first, then the composer, modifier and flag,
                // which is a different order from the constructor parameters.
                LiveBadgeKt.LiveBadge(changed, composer2, modifier, enabled);
                return Unit.INSTANCE;
        }
    }
}
