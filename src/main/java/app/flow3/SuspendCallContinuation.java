/*
 * Continuation for a suspended PreferenceStore.getBoolean call: on resumption it keeps the result,
 * sets the sign bit of label to mark the resumed state, and calls getBoolean again with itself.
 */
package app.flow3;

import app.coroutines2.ContinuationImpl;
import app.internal.NamedKey;

public final class SuspendCallContinuation extends ContinuationImpl {

    public NamedKey state;

    public Object result;

    public int label;

    public final PreferenceStore function;

    public SuspendCallContinuation(PreferenceStore function, ContinuationImpl continuation) {
        super(continuation);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return function.getBoolean(null, this);
    }
}
