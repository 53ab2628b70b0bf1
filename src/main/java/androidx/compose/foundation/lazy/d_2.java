/*
 * Defers one of two computations until invoked: kind 0 passes the stored LazyListState to
 * LazyLayoutSemanticStateKt$LazyLayoutSemanticState$1.a, and any other kind passes a Compose State
 * to LazyListItemProviderKt.a.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.runtime.State;

public final class d_2 implements kotlin.jvm.functions.Function0 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    public final Object b;

    public d_2(Object source, int kind) {
        this.a = kind;
        this.b = source;
    }

    @Override
    public final Object invoke() {
        switch(this.a) {
            case 0: {
                return LazyLayoutSemanticStateKt$LazyLayoutSemanticState$1.a(((LazyListState)this.b));
            }
            default: {
                return LazyListItemProviderKt.a(((State)this.b));
            }
        }
    }
}
