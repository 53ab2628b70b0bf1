/*
 * Keeps the state of ContentFetcher.fetchContent while it is suspended. On resume it stores the
 * delivered value and calls fetchContent again, passing null and itself.
 */
package app.feed2;

import app.coroutines2.ContinuationImpl;

public final class TaskContinuation extends ContinuationImpl {
    public final ContentFetcher owner;
    public Object result;
    public int continuationState;

    public TaskContinuation(ContentFetcher owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so a state of 1 reads 0x80000001 afterwards.
        this.continuationState |= Integer.MIN_VALUE;
        return (Object) this.owner.fetchContent(null, this);

    }
}
