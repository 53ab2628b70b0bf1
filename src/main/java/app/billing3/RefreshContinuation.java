/*
 * Resume state for BillingRepository.connectClient. On resume it stores the value, sets the
 * label's sign bit, and returns connectClient's result directly, without wrapping it.
 */
package app.billing3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BillingRepository owner;

    public RefreshContinuation(BillingRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object values) {
        this.result = values;
        // sign bit marks this continuation as being resumed
        this.label |= 0x80000000;
        return this.owner.connectClient(this);
    }
}
