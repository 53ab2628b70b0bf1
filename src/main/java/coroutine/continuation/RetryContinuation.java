/*
 * Holds the saved state of a suspended call (step label, resumed result, an Announcement, a flag
 * and a HomePage). On resumption it stores the result, sets the sign bit of label and calls
 * owner.U(false, this) with itself.
 */
package coroutine.continuation;

import app.coroutines2.ContinuationImpl;

import com.google.android.gms.internal.measurement.z0_2;

import app.home.model.HomePage;

import app.model.Announcement;

public final class RetryContinuation
extends ContinuationImpl
{
    public Announcement announcement;
    public boolean flag;
    public HomePage homePage;
    public Object result;
    public int label;
    public final z0_2 owner;
    
    public RetryContinuation(z0_2 owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.U(false, this);
    }
}
