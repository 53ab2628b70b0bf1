/*
 * Defers a call that takes a LazyLayoutCacheWindow plus an index and offset: kind 0 forwards them
 * to LazyListStateKt.b, and any other kind forwards them to LazyGridStateKt.a. Either way the
 * result is returned unchanged.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;

public final class r_2 implements kotlin.jvm.functions.Function0 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    public final LazyLayoutCacheWindow b;
    public final int c;
    public final int d;

    /**
     * Both branches use all three stored values in the same order.
     */
    public r_2(LazyLayoutCacheWindow window, int index, int offset, int kind) {
        this.a = kind;
        this.b = window;
        this.c = index;
        this.d = offset;
    }

    @Override
    public final Object invoke() {
        switch(this.a) {
            case 0: {
                return LazyListStateKt.b(this.b, this.c, this.d);
            }
            default: {
                return LazyGridStateKt.a(this.b, this.c, this.d);
            }
        }
    }
}
