/*
 * Resume state for BillingRepository.getReadyClient, holding the resume value and label.
 */
package app.billing3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.common.Result2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BillingRepository owner;

    public FetchContinuation(BillingRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object values) {
        this.result = values;
        // sign bit marks this continuation as being resumed
        this.label |= 0x80000000;
        Object local = this.owner.getReadyClient(this);
        // The COROUTINE_SUSPENDED marker is passed through unchanged so the caller keeps waiting;
        // any other result is wrapped in a Result2.
        return local == CoroutineSingletons.COROUTINE_SUSPENDED ? local : new Result2(local);
    }
}
