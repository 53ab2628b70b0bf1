/*
 * Continuation frame for DebugLog.suspendCall: on resume it saves the result, sets the sign bit of
 * label as a resume marker, and calls suspendCall again with itself.
 */
package app.events2;

import app.logging.DebugLog;

import app.coroutines.Continuation;

import app.coroutines2.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendCallContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DebugLog.suspendCall(null, this);
    }
}
