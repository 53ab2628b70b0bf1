/*
 * Keeps the state of ConsentManager.applyConsent while it is suspended, along with a label string.
 * On resume it stores the value and calls applyConsent again, passing null and itself.
 */
package app.consent3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SingleArgContinuation extends ContinuationImpl
{
    public Object result;
    public int continuationState;
    public final ConsentManager owner;
    public String label;

    public SingleArgContinuation(ConsentManager owner, ContinuationImpl continuationImpl)
    {
        super( continuationImpl );
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        // 0x80000000 is Integer.MIN_VALUE, the same sign-bit mask used by the other continuations.
        this.continuationState |= 0x80000000;
        return this.owner.applyConsent(null, this);

    }
}
