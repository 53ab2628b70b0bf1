/*
 * Suspension state for a call to FlowCollector.emit: on resume it stores the result, sets the sign
 * bit of label, and calls emit again with a null value and itself as the continuation.
 */
package account.register;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class ShareEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowCollector collector;

    public ShareEmitContinuation(FlowCollector collector, Continuation completion) {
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
