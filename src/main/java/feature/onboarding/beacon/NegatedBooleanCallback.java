/*
 * Wraps a one-argument callback so that a no-argument call passes it the opposite of a boolean
 * captured at construction, then returns Unit.
 */
package feature.onboarding.beacon;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Invokes {@code argCallback} with the negation of {@code capturedBoolean}.
 */
public final class NegatedBooleanCallback implements Function0 {

    public final int type;
    public final Function1 argCallback;
    public final boolean capturedBoolean;

    @Override
    public final Object invoke() {
        // All branches are identical, so type does not change the outcome. capturedBoolean never
        // changes, so repeated calls send the same value; for example, true yields false every
        // time.
        switch (this.type) {
        case 0: {
            Function1 it = argCallback;
            Object value = Boolean.valueOf(!capturedBoolean);
            it.invoke(value);
            return Unit.INSTANCE;
        }
        case 1: {
            Function1 it = argCallback;
            Object value = Boolean.valueOf(!capturedBoolean);
            it.invoke(value);
            return Unit.INSTANCE;
        }
        default: {
            Function1 it = argCallback;
            Object value = Boolean.valueOf(!capturedBoolean);
            it.invoke(value);
            return Unit.INSTANCE;
        }
        }
    }

    public NegatedBooleanCallback(int type, boolean capturedBoolean, Function1 argCallback) {
        this.type = type;
        this.argCallback = argCallback;
        this.capturedBoolean = capturedBoolean;
    }
}
