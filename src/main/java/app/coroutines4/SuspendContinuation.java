/*
 * A suspended-call frame for a BeaconDurationFlagUpdater method: its public fields keep values
 * that have to outlive a suspension, and each resume passes this same frame back to the owner.
 */
package app.coroutines4;

import app.coroutines2.ContinuationImpl;
import app.sync.Mutex;

import java.util.Iterator;
import java.util.Map;

public final class SuspendContinuation extends ContinuationImpl {
    public Map map;
    public Iterator iterator;
    public AnnouncementDimensions pending;
    public Mutex source;
    public Map table;
    public Object value;
    public Object result;
    public int stateBits;
    public final BeaconDurationFlagUpdater owner;

    public SuspendContinuation(BeaconDurationFlagUpdater beaconDurationFlagUpdater, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = beaconDurationFlagUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of
        // stateBits as they were; it is set before owner.resumeWith receives the frame.
        stateBits |= Integer.MIN_VALUE;
        return owner.resumeWith(this);
    }
}
