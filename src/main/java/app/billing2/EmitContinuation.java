/*
 * Resumption point for FlowCollector.emit that stores the incoming result, sets the sign bit of
 * label, and calls emit again with null and itself as the continuation.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowCollector collector;

    public EmitContinuation(FlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
