/*
 * Suspension state for SwitchingCollector.emit: resuming records the result, sets the sign bit of
 * label, and calls emit again with a null value and this continuation. The index and state fields
 * are not set anywhere in this class.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.flow2.SwitchingCollector;

import app.flowcore.FlowCollector;

import kotlin.coroutines.Continuation;

public final class CollectContinuation extends ContinuationImpl {
    public final SwitchingCollector collector;
    public int index;
    public int label;
    public Object result;
    public FlowCollector state;

    public CollectContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
