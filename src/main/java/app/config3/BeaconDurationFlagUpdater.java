/*
 * Keeps the state of one suspended fetch-and-activate run; resuming stores the incoming result,
 * sets the sign bit of label, then calls the owner's tryFetchAndActivate again, handing it this
 * object.
 */
package app.config3;

import app.coroutines2.ContinuationImpl;

// Continuation state for RemoteConfigFetcher.fetchAndActivate.
public final class BeaconDurationFlagUpdater extends ContinuationImpl {
    public int label;
    public final RemoteConfigFetcher owner;
    public Object result;

    public BeaconDurationFlagUpdater(RemoteConfigFetcher remoteConfigFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteConfigFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.tryFetchAndActivate(this);
    }
}
