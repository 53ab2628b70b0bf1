/*
 * Keeps resume state for ValueCollector.emit. invokeSuspend stores the resumed result, sets
 * label's top bit, and re-enters emit with a null value and itself.
 */
package app.player;

import app.flow.ValueCollector;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final ValueCollector this$0;

    public EmitContinuation(ValueCollector valueCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = valueCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
