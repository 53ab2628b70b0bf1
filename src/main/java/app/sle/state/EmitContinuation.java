/*
 * Continuation that keeps the resume state for StateCollector.emit: label holds the suspension
 * point and result holds the value delivered when execution resumes.
 */
package app.sle.state;

import app.flow.StateCollector;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final StateCollector collector;
    public int label;
    public Object result;

    public EmitContinuation(StateCollector collector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering emit with this same continuation object;
        // the lower bits still hold the stored suspension point.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }

}
