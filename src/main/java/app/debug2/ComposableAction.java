/*
 * A restartable composable body that redraws one of two UI functions from a captured label,
 * modifier, action and set of changed flags. The constructor used fixes which function runs. The
 * overload taking the action before the modifier selects the live TV header, and the one taking
 * the modifier first selects the debug menu action item. Compose calls invoke with a composer and
 * an Integer that is only null-checked.
 */
package app.debug2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import component.livetv.BeaconLiveTvPanelComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableAction implements Function2 {
    public final Function0 action;
    public final Modifier.Companion modifier;
    public final String label;
    public final int changed;
    public final int mode;

    /**
     * Sets mode 1, so invoke renders beaconLiveTvHeader. The parameter order, action before
     * modifier, is all that separates this overload from the mode 0 one.
     */
    public ComposableAction(String str, Function0 function0, Modifier.Companion modifier, int changed) {
        this.mode = 1;
        this.label = str;
        this.action = function0;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // Setting bit 0 forces recomposition on restart. DebugMenuActionItem takes the label,
                // modifier and action first, then the composer, flags and default mask.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier.Companion companion = this.modifier;
                DebugScreenKt.DebugMenuActionItem(this.label, companion, this.action, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            default:
                // beaconLiveTvHeader takes the flags first, then action, composer, modifier and
                // label. For example, changed 4 gives 4 | 1 = 5 before updateChangedFlags.
                BeaconLiveTvPanelComponentKt.beaconLiveTvHeader(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.action, composer, this.modifier, this.label);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets mode 0, which selects DebugMenuActionItem with a default mask of 0.
     */
    public ComposableAction(String str, Modifier.Companion companion, Function0 function0, int changed) {
        this.mode = 0;
        this.label = str;
        this.modifier = companion;
        this.action = function0;
        this.changed = changed;
    }
}
