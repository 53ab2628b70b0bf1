/*
 * Carries the state of a suspended call back into ResolverHelper.resolve: the helper, a saved key,
 * the last result and a label.
 */
package app.resolve;

import app.coroutines2.ContinuationImpl;
import app.lookup.ResolverHelper;

public final class SuspendContinuation extends ContinuationImpl {
    public final ResolverHelper helper;
    public String savedKey;
    public Object result;
    public int label;

    public SuspendContinuation(ResolverHelper resolverHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.helper = resolverHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set while its lower bits stay intact. resolve is then
        // re-entered with this continuation as its only non-null argument besides the helper.
        this.label |= Integer.MIN_VALUE;
        return ResolverHelper.resolve(this.helper, null, null, null, null, this);
    }
}
