/*
 * Continuation for a suspended PreferenceFlowMapper emit; on resumption it keeps the result and
 * calls emit again with itself.
 */
package app.flow3;

import app.coroutines.Continuation;
import app.coroutines2.ContinuationImpl;

public final class EmitMapContinuation extends ContinuationImpl {

    public int label;

    public Object value;

    public final PreferenceFlowMapper collector;

    public EmitMapContinuation(PreferenceFlowMapper collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit of label signals a resumed call, letting emit reuse this object and
        // continue from its saved label.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
