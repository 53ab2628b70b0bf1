package app.coroutines;

import app.delegate.MultiDelegate;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for MultiDelegate.filterValidItems
public final class UCallContinuation extends ContinuationImpl {

    public final MultiDelegate owner;
    /**
     * invokeSuspend ORs bit 31 into this on each resume and leaves the other bits as they were
     * stored.
     */
    public int state;
    public Object result;

    public UCallContinuation(MultiDelegate owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        // Stored before re-entry, so the resumed function reads the delivered value from here.
        this.result = obj;

        // Set the sign bit so the state machine knows it is being resumed
        this.state |= 0x80000000;

        // Resume the suspending function
        return owner.filterValidItems(null, this);
    }
}
