/*
 * Resumption frame for BedrockPasswordRepository.authenticate: when resumed it stores the incoming
 * value, flags itself and calls authenticate again with itself, passing the suspension marker
 * through or wrapping any finished value in Result2.
 */
package app.auth2;

import app.common.Result2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class WorkerContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final BedrockPasswordRepository this$0;

    public WorkerContinuation(BedrockPasswordRepository this$0, ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit while keeping the lower bits of state unchanged.
        this.state |= Integer.MIN_VALUE;
        Object objAuthenticate = this.this$0.authenticate(null, this);
        if (objAuthenticate == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objAuthenticate;
        }
        return new Result2(objAuthenticate);
    }
}
