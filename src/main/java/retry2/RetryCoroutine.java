/*
 * Continuation frame for CallbackAdapter.requestSuspend: each resume records the incoming value,
 * ORs the sign bit into label, and re-enters requestSuspend with this frame.
 */
package retry2;

import app.common.Result2;

import app.callback.CallbackAdapter;

import app.coroutines2.ContinuationImpl;

import app.coroutines.intrinsics.CoroutineSingletons;

public final class RetryCoroutine extends ContinuationImpl {
    public Object result;
    public final CallbackAdapter adapter;
    public int label;

    public RetryCoroutine(CallbackAdapter callbackAdapter, ContinuationImpl continuation) {
        super(continuation);
        this.adapter = callbackAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object requestSuspend = this.adapter.requestSuspend(null, this);
        // COROUTINE_SUSPENDED is returned as is, so the caller keeps waiting; a completed value is
        // boxed in Result2.
        return requestSuspend == CoroutineSingletons.COROUTINE_SUSPENDED ? requestSuspend : new Result2(requestSuspend);
    }
}
