/*
 * Captures the arguments of a FaqsComponents.UiControls call and replays them when invoked as a
 * Composer-and-int function. Unlike SliderComponentWrapper, it carries no enabled flag or select
 * callback.
 */
package minotro.components;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderComponentWrapperSimple implements Function2 {
    public final BoxScopeInstance boxScope;
    public final int index;
    public final float value;
    public final Function1 onValueChange;
    public final int changedBits;

    public SliderComponentWrapperSimple(BoxScopeInstance boxScopeInstance, int index, float value, Function1 function1, int i) {
        this.boxScope = boxScopeInstance;
        this.index = index;
        this.value = value;
        this.onValueChange = function1;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The passed int is discarded after a null check. The stored changedBits, with bit 0
        // forced on, go through updateChangedFlags, so 0 becomes 1 before that call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        float value = this.value;
        Function1 function1 = this.onValueChange;
        FaqsComponents.UiControls(this.boxScope, this.index, value, function1, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
