/*
 * Resume state for BillingRepository.queryAndCacheProducts, holding the resume value and label.
 */
package app.billing3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.common.Result2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BillingRepository owner;

    public QueryContinuation(BillingRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object values) {
        this.result = values;
        // sign bit marks this continuation as being resumed
        this.label |= 0x80000000;
        // Re-enters with a null first argument and this continuation after the label's sign bit is
        // set.
        Object local = this.owner.queryAndCacheProducts(null, this);
        // A suspended result passes through as is; any completed result is wrapped in a Result2.
        return local == CoroutineSingletons.COROUTINE_SUSPENDED ? local : new Result2(local);
    }
}
