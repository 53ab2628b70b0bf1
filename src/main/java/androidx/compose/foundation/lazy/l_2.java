/*
 * Serves as a placement callback. When invoked with a Placeable.PlacementScope, it forwards the
 * two stored lists and the boolean to LazyListMeasureKt.d for kind 0, or to LazyGridMeasureKt.b
 * for any other kind, and returns that call's result.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class l_2 implements Function1 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    public final List b;
    public final List c;
    public final boolean d;

    public l_2(List items, List extras, boolean reverse, int kind) {
        this.a = kind;
        this.b = items;
        this.c = extras;
        this.d = reverse;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        switch(this.a) {
            case 0: {
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope)scopeArg;
                // The lists are kept by reference, so changes made to them after construction are
                // seen when this runs.
                return LazyListMeasureKt.d(this.b, this.c, this.d, placementScope);
            }
            default: {
                return LazyGridMeasureKt.b(this.b, this.c, this.d, ((Placeable.PlacementScope)scopeArg));
            }
        }
    }
}
