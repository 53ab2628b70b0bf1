/*
 * Captures the arguments of an ExploreMoreComponentsKt.UiControls call so it can be replayed as a
 * Composer-and-int function. The replay passes all six saved values along with the runtime's
 * composer and recomputed flags.
 */
package minotro.components;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderComponentWrapper implements Function2 {
    public final BoxScopeInstance boxScope;
    public final int index;
    public final float value;
    public final Function1 onValueChange;
    public final boolean enabled;
    public final Function1 onSelect;
    /**
     * Flags of the original call, kept so that the replay starts from the same bits.
     */
    public final int changedBits;

    public SliderComponentWrapper(BoxScopeInstance boxScopeInstance, int index, float value, Function1 function1, boolean enabled, Function1 function12, int i) {
        this.boxScope = boxScopeInstance;
        this.index = index;
        this.value = value;
        this.onValueChange = function1;
        this.enabled = enabled;
        this.onSelect = function12;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The int argument is only null-checked above. The flags come from the stored changedBits
        // with bit 0 set, so 4 becomes 5 before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        boolean enabled = this.enabled;
        Function1 function12 = this.onSelect;
        ExploreMoreComponentsKt.UiControls(this.boxScope, this.index, this.value, this.onValueChange, enabled, function12, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
