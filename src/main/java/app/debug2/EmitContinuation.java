/*
 * Holds the resume value and step of a suspended emit on Bc.b_2, and on resumption calls that emit
 * again with a null value and this continuation.
 */
package app.debug2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Bc.b_2 collector;

    public EmitContinuation(Bc.b_2 collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit and keeps the lower bits, so label 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
