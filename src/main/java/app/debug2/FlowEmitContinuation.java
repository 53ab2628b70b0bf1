/*
 * Saves the resume value and step of a suspended emit on a SwitchingCollector. When resumed, it
 * calls that collector's emit again with a null value and this continuation.
 */
package app.debug2;

import app.flow2.SwitchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final SwitchingCollector collector;

    public Object result;
    public int label;

    public FlowEmitContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits, so label 1 becomes Integer.MIN_VALUE +
        // 1, which is -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
