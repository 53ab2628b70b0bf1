/*
 * Resume state for refreshMparticleId: invokeSuspend stores the resumed value in result, sets the
 * sign bit of labelState, then re-enters that method with this object as the continuation.
 */
package ads.params;

import app.coroutines2.ContinuationImpl;

public final class DeleteContinuation extends ContinuationImpl {
    public AdParamsProvider previous;
    public Object result;
    public final AdParamsProvider owner;
    public int labelState;

    public DeleteContinuation(AdParamsProvider factory, ContinuationImpl continuation) {
        super(continuation);
        this.owner = factory;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.labelState |= Integer.MIN_VALUE;
        return owner.refreshMparticleId(this);
    }
}
