/*
 * Defers one call on a single captured target until invoked with no arguments. Modes 0 to 3 pass
 * the target, as a Function1, to one of four RetainedEffectKt helpers. Any other mode passes it as
 * a RetainContentPresenceIndicator. Invoke returns whatever the chosen helper returns.
 */
package androidx.compose.runtime.retain;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Function0 {
    // selects which call invoke forwards to
    public final int a;
    public final Object b;

    public a_2(Object target, int mode) {
        this.a = mode;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return RetainedEffectKt.c((Function1) this.b);
            case 1:
                return RetainedEffectKt.b((Function1) this.b);
            case 2:
                return RetainedEffectKt.d((Function1) this.b);
            case 3:
                return RetainedEffectKt.a((Function1) this.b);
            default:
                return RetainContentPresenceIndicator.a((RetainContentPresenceIndicator) this.b);
        }
    }
}
