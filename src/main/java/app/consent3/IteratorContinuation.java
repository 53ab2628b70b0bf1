/*
 * Keeps the state of the owner ConsentManager's sync method while it loops over items. It holds an
 * iterator, index, count and the resumed value. On resume it calls that method again with 0 and
 * itself.
 */
package app.consent3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {
    public final ConsentManager owner;
    public int index;
    public int count;
    public Object value;
    public Iterator iterator;
    public int continuationState;

    public IteratorContinuation(ConsentManager consentManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = consentManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting the sign bit keeps the low state bits, so 3 becomes 0x80000003.
        this.continuationState |= Integer.MIN_VALUE;
        return this.owner.syncOneTrustConsent(0, this);

    }
}
