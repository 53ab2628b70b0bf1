/*
 * Defers creating a value from a stored index and offset pair: kind 0 calls LazyListStateKt.a,
 * kind 1 calls LazyGridStateKt.e, and any other kind calls LazyStaggeredGridStateKt.a. Each branch
 * returns the callee's result unchanged.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridStateKt;

public final class p_2 implements kotlin.jvm.functions.Function0 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    public final int b;
    public final int c;

    /**
     * Index comes before offset, the same order every branch passes them on.
     */
    public p_2(int index, int offset, int kind) {
        this.a = kind;
        this.b = index;
        this.c = offset;
    }

    @Override
    public final Object invoke() {
        switch(this.a) {
            case 0: {
                return LazyListStateKt.a(this.b, this.c);
            }
            case 1: {
                return LazyGridStateKt.e(this.b, this.c);
            }
            default: {
                return LazyStaggeredGridStateKt.a(this.b, this.c);
            }
        }
    }
}
