/*
 * Wraps one stored object as a one-argument callback whose argument type depends on the kind. Kind
 * 0 takes a PlacementScope, kind 1 a LazyListPrefetchResultScope, kind 2 a boxed Integer, kind 3 a
 * boxed Float, and kinds 4 and above a List. Each branch casts the stored object to the type its
 * callee needs and returns that call's result.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class s_2 implements Function1 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    public final Object b;

    public s_2(Object source, int kind) {
        this.a = kind;
        this.b = source;
    }

    @Override
    public final Object invoke(Object argument) {
        switch(this.a) {
            case 0: {
                Placeable placeable = (Placeable)this.b;
                return ParentSizeNode.a(placeable, ((Placeable.PlacementScope)argument));
            }
            case 1: {
                return LazyListCacheWindowScope.a(((kotlin.jvm.functions.Function2)this.b), ((LazyListPrefetchResultScope)argument));
            }
            case 2: {
                // Unboxing throws NullPointerException for a null argument, and the Float in kind
                // 3 behaves the same way.
                return LazyListMeasureKt.b(((LazyListMeasuredItemProvider)this.b), ((int)(((Integer)argument))));
            }
            case 3: {
                return androidx.compose.foundation.lazy.LazyListState.c(((LazyListState)this.b), ((float)(((Float)argument))));
            }
            case 4: {
                // Static method reached through a typed null receiver.
                return ((LazyListState.Companion) null).d(((LazyListPrefetchStrategy)this.b), ((List)argument));
            }
            default: {
                // Any kind above 4 lands here, with the stored object cast to
                // LazyLayoutCacheWindow.
                return ((LazyListState.Companion) null).b(((LazyLayoutCacheWindow)this.b), ((List)argument));
            }
        }
    }
}
