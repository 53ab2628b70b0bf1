/*
 * Resume state for BillingRepository.launchPurchaseFlow, with fields for an activity and four
 * strings beside the resume value and label. On resume, invokeSuspend stores the value, sets the
 * label's sign bit, and calls launchPurchaseFlow again with null arguments and this continuation.
 */
package app.billing3;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public Activity activity;
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public Object result;
    public int label;
    public final BillingRepository owner;

    public ConnectContinuation(BillingRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object values) {
        this.result = values;
        // sign bit marks this continuation as being resumed
        this.label |= 0x80000000;
        return this.owner.launchPurchaseFlow(null, null, null, null, null, this);
    }
}
