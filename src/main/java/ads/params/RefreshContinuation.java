/*
 * Resume state for refreshCachedUserData: invokeSuspend records the resumed value, sets the sign
 * bit of labelState and re-enters that method, passing itself as the continuation.
 */
package ads.params;

import app.coroutines2.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final AdParamsProvider owner;

    public RefreshContinuation(AdParamsProvider factory, ContinuationImpl continuation) {
        super(continuation);
        this.owner = factory;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.labelState |= Integer.MIN_VALUE;
        return owner.refreshCachedUserData(this);
    }
}
