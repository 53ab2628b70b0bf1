/*
 * Holds the paused state of a FlowCollector's emit call: the collector, the value it was resumed
 * with and a label. When resumed, it calls emit again, passing itself as the continuation.
 */
package app.livetv.player;

import app.coroutines2.ContinuationImpl;
import app.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class CollectorContinuation extends ContinuationImpl {
    public final FlowCollector collector;
    public Object result;
    /**
     * Resume marker. invokeSuspend ORs Integer.MIN_VALUE into it, so after any resume the value is
     * negative.
     */
    public int label;

    public CollectorContinuation(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        // The value argument is null because emit is re-entered only to continue. The resumed
        // value travels in result.
        return this.collector.emit(null, this);
    }
}
