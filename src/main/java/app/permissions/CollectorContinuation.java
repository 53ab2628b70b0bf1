/*
 * Resumption frame for MappingCollector.emit. On resume it stores the incoming result and ORs
 * Integer.MIN_VALUE into label. It then calls emit on the captured collector with a null value,
 * passing itself as the continuation, and returns whatever emit returns.
 */
package app.permissions;

import app.flow.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public CollectorContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
