/*
 * Resumes MultiDelegate.fetchSnapshot after a suspension, storing the result and setting the sign
 * bit of labelState first.
 */
package app.flow.continuations;

import app.delegate.MultiDelegate;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final MultiDelegate owner;

    public SourceContinuation(MultiDelegate owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        Object snapshot = this.owner.fetchSnapshot(this);
        if (snapshot == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return snapshot;
        }
        // A value that arrives without suspending is wrapped in kotlin.Result, while the
        // suspension marker goes back bare.
        return new Result(snapshot);
    }
}
