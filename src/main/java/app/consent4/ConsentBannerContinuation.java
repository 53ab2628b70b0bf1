/*
 * Holds the state of a suspended applyConsent call on a SessionHolder; resuming stores the result,
 * sets the sign bit of resultFlags while label keeps its value, and calls applyConsent again with
 * this object, whose iterator and completed fields persist between calls.
 */
package app.consent4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.google.firebase.messaging.SessionHolder;

import java.util.Iterator;

// Continuation state for the suspending call J on the messaging service.
public final class ConsentBannerContinuation extends ContinuationImpl {
    public boolean completed;
    public Iterator iterator;
    public int label;
    public Object result;
    public int resultFlags;
    public final SessionHolder service;

    public ConsentBannerContinuation(SessionHolder service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.service.applyConsent(this);
    }
}
