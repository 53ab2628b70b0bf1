/*
 * Resume state for BillingRepository.queryExistingPurchases. On resume it stores the value, sets
 * the label's sign bit, and calls that method again with itself.
 */
package app.billing3;

import java.io.Serializable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.common.Result2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BillingRepository owner;

    public LoadContinuation(BillingRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object values) {
        this.result = values;
        // sign bit marks this continuation as being resumed
        this.label |= 0x80000000;
        Serializable local = this.owner.queryExistingPurchases(this);
        // Returns the suspension marker as is, so the caller suspends again; any other
        // Serializable result is wrapped in a Result2.
        return local == CoroutineSingletons.COROUTINE_SUSPENDED ? local : new Result2(local);
    }
}
