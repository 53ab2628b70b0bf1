/*
 * Factory with no captured state: each invoke calls SaveableStateHolderKt.a in mode 0, or
 * SaveableStateRegistryKt.a in any other mode, and returns its result.
 */
package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function0;

public final class i_2 implements Function0 {
    // selects which factory call invoke forwards to
    public final int a;

    public i_2(int mode) {
        this.a = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return SaveableStateHolderKt.a();
            default:
                return SaveableStateRegistryKt.a();
        }
    }
}
