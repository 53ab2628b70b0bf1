/*
 * Acts as a placement callback that also carries a MutableState. When invoked with a
 * Placeable.PlacementScope, it hands the state, both lists and the boolean to LazyListMeasureKt.c
 * for kind 0, or to LazyGridMeasureKt.a for any other kind. All five values are fixed at
 * construction, so one instance replays the same placement inputs each time it runs.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class m implements Function1 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    public final MutableState b;
    public final List c;
    public final List d;
    public final boolean e;

    public m(MutableState state, List items, List extras, boolean reverse, int kind) {
        this.a = kind;
        this.b = state;
        this.c = items;
        this.d = extras;
        this.e = reverse;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        switch(this.a) {
            case 0: {
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope)scopeArg;
                return LazyListMeasureKt.c(this.b, this.c, this.d, this.e, placementScope);
            }
            default: {
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope)scopeArg;
                return LazyGridMeasureKt.a(this.b, this.c, this.d, this.e, placementScope);
            }
        }
    }
}
