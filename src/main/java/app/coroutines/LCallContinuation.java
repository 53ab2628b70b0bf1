package app.coroutines;

import app.views.AppState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for AppState.restoreState
public final class LCallContinuation extends ContinuationImpl {

    public final AppState owner;
    /**
     * Each resume ORs bit 31 into this value; the remaining bits stay as last stored.
     */
    public int state;
    public Object result;

    public LCallContinuation(AppState owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Must be set before restoreState is re-entered, since its other arguments arrive as null.
        this.result = obj;

        // Set the sign bit so the state machine knows it is being resumed
        this.state |= 0x80000000;

        // Resume the suspending function
        return owner.restoreState(null, null, this);
    }
}
