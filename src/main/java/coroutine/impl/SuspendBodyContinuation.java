/*
 * Drives a SuspendBody as a continuation. Each resumption stores the incoming result and sets the
 * sign bit of label. It then reruns the body with this object and returns the suspended marker
 * unchanged, wrapping any other value in Result2.
 */
package coroutine.impl;

import app.common.Result2;

import app.coroutines2.ContinuationImpl;

import app.intrinsics.CoroutineSingletons;

import java.io.Serializable;

public final class SuspendBodyContinuation extends ContinuationImpl {
    public final SuspendBody body;
    /**
     * OR-ing Integer.MIN_VALUE sets only the sign bit, so label turns negative while its lower
     * bits keep any state number already stored.
     */
    public int label;
    public Object result;

    public SuspendBodyContinuation(SuspendBody suspendBody, ContinuationImpl continuation) {
        super(continuation);
        this.body = suspendBody;
    }

    @Override // app.coroutines2.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        Serializable invoke = this.body.invoke(this);
        if (invoke != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return new Result2(invoke);
        }
        return invoke;
    }
}
