/*
 * Saver-style two-argument function with no captured state; the mode alone picks the helper.
 */
package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function2;

public final class g_2 implements Function2 {
    // selects which saver call invoke forwards to
    public final int a;

    public g_2(int mode) {
        this.a = mode;
    }

    @Override
    public final Object invoke(Object scope, Object value) {
        int mode = this.a;
        // The scope is cast before the switch, so a first argument that is not a SaverScope fails
        // in every mode; only mode 0 also needs the value to be a SaveableStateHolderImpl.
        SaverScope saverScope = (SaverScope) scope;
        switch (mode) {
            case 0:
                return SaveableStateHolderImpl.d(saverScope, (SaveableStateHolderImpl) value);
            default:
                return SaverKt.a(saverScope, value);
        }
    }
}
