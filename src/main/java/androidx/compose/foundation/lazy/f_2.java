package androidx.compose.foundation.lazy;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;

/**
 * Adapts a Function3 to the four-argument item call. The index and flags are unboxed
 * from Integer, so a null for either throws NullPointerException.
 */
public final class f_2 implements Function4 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    public final Function3 b;

    public f_2(Function3 block, int kind) {
        this.a = kind;
        this.b = block;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object flagsArg) {
        switch(this.a) {
            case 0: {
                return LazyListIntervalContent.f(this.b, ((LazyItemScope)scopeArg), (int)(((Integer)indexArg)), ((Composer)composerArg), (int)(((Integer)flagsArg)));
            }
            default: {
                // Any kind other than 0 routes the same arguments to LazyListScope instead of
                // LazyListIntervalContent.
                return LazyListScope.a(this.b, ((LazyItemScope)scopeArg), (int)(((Integer)indexArg)), ((Composer)composerArg), (int)(((Integer)flagsArg)));
            }
        }
    }
}
