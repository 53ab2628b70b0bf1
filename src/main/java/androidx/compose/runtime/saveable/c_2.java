/*
 * Wraps a no-argument call on one captured object: mode 0 treats it as a SaveableHolder, any other
 * mode as a SaveableStateRegistryWrapper, and invoke returns that helper's result.
 */
package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0 {
    // selects which call invoke forwards to
    public final int a;
    public final Object b;

    public c_2(Object target, int mode) {
        this.a = mode;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return SaveableHolder.a((SaveableHolder) this.b);
            default:
                return SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper) this.b);
        }
    }
}
