/*
 * Holds the saved state of a suspended call (step label, resumed result and a HomePage). On
 * resumption it stores the result, sets the sign bit of label and calls owner.v(null, this) with
 * itself.
 */
package coroutine.continuation;

import app.coroutines2.ContinuationImpl;

import com.google.android.gms.internal.measurement.z0_2;

import app.home.model.HomePage;

public final class ProcessContinuation
extends ContinuationImpl
{
    public int label;
    public Object result;
    public HomePage homePage;
    public final z0_2 owner;
    
    public ProcessContinuation(z0_2 owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.v(null, this);
    }
}
