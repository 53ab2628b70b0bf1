/*
 * Suspended state for ValueCollector.emit: each resume stores the incoming value in result, flags
 * label, and calls emit again with this object as its continuation.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ValueCollector owner;

    public EmitContinuation(ValueCollector valueCollector, Continuation continuation) {
        super(continuation);
        this.owner = valueCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the suspending method that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Whatever emit returns, a value or the suspension marker, goes straight back to the
        // caller.
        return this.owner.emit(null, this);
    }
}
