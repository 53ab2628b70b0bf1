/*
 * Calls a one-argument callback with a fixed int when invoked with no arguments, boxing the value
 * because Function1.invoke takes an Object; both variant branches make the same call.
 */
package app.ui3;

import app.common.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class IntCallback implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final int value;

    /**
     * Argument order is value, variant, callback, which is not the order the fields are declared
     * in.
     */
    public IntCallback(int value, int variant, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
