/*
 * Holds the paused state of a FlowCollector's emit: the collector, the resumed value and a label.
 * On resume it sets the label's sign bit and calls emit again with itself as the continuation.
 */
package app.livetv.player;

import app.coroutines2.ContinuationImpl;
import app.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class TransformCollectorContinuation extends ContinuationImpl {
    public final FlowCollector collector;
    public Object result;
    /**
     * Resume marker. invokeSuspend ORs Integer.MIN_VALUE into it, making it negative.
     */
    public int label;

    public TransformCollectorContinuation(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // null fills the value slot. The real resumed value waits in result.
        return this.collector.emit(null, this);
    }
}
