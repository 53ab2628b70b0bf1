/*
 * Resumes ForwardingCollector.emit the same way EmitContinuation does: it keeps the resumed
 * result, sets the sign bit of labelState, and re-enters emit with null and itself as the
 * continuation.
 */
package app.flow.continuations;

import app.flow.ForwardingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationCopy extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final ForwardingCollector owner;

    public EmitContinuationCopy(ForwardingCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
