/*
 * Keeps the state of TaggedDelegate.invokeSafely while it is suspended. On resume it records the
 * delivered value and calls invokeSafely again on the same owner, passing null and itself.
 */
package app.flow4;

import app.experiment.TaggedDelegate;

import app.coroutines2.ContinuationImpl;

import coroutines.Continuation;

public final class FlowContinuation extends ContinuationImpl {
    public final TaggedDelegate owner;
    public Object result;
    public int continuationState;

    public FlowContinuation(TaggedDelegate owner, Continuation continuation) {
        super(continuation);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Adds the sign bit while keeping the low bits: state 2 becomes 0x80000002.
        this.continuationState |= Integer.MIN_VALUE;
        return (Object) this.owner.invokeSafely(null, this);

    }
}
