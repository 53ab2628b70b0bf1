/*
 * Resumption frame for FilterBuffer.updateCounter: on resume it records the result, sets the top
 * bit of state and calls updateCounter again with false and itself, returning whatever that
 * returns.
 */
package app.compose.screens;

import app.coroutines2.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ThrottleStepC extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int state;
    public final FilterBuffer this$0;

    public ThrottleStepC(FilterBuffer filterBuffer, Continuation continuation) {
        super(continuation);
        this.this$0 = filterBuffer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.updateCounter(false, this);
    }
}
