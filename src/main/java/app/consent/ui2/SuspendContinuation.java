/*
 * Resumes a suspended measurementConsent call on owner. When resumed it stores the incoming value
 * in result, sets the top bit of label, and passes itself back to measurementConsent, returning
 * whatever that call returns.
 */
package app.consent.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public final b_2 owner;
    public Object result;
    public String savedString;

    public SuspendContinuation(b_2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.measurementConsent(this);
    }
}
