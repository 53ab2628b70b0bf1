/*
 * Resume state for BillingRepository.queryProductDetails, with a list and a boolean beside the
 * resume value and label.
 */
package app.billing3;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.common.Result2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public List items;
    public boolean flag;
    public Object result;
    public int label;
    public final BillingRepository owner;

    public SyncContinuation(BillingRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object values) {
        this.result = values;
        // sign bit marks this continuation as being resumed
        this.label |= 0x80000000;
        // Re-enters with a null list, false and this continuation, after the label's sign bit is
        // set.
        Serializable local = this.owner.queryProductDetails(null, false, this);
        // Returns the suspension marker unchanged; any other Serializable result is wrapped in a
        // Result2 for the caller.
        return local == CoroutineSingletons.COROUTINE_SUSPENDED ? local : new Result2(local);
    }
}
