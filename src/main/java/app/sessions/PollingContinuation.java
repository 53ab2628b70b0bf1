/*
 * Suspended state for ClickListener.load: each resume saves the incoming value in result, flags
 * label and re-enters load with itself.
 */
package app.sessions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollingContinuation extends ContinuationImpl {
    public ClickListener target;
    public Object result;
    public int label;
    public final ClickListener owner;

    public PollingContinuation(ClickListener clickListener, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = clickListener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the suspending method that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // load receives only this continuation and reads the resumed value back through result.
        return this.owner.load(this);
    }
}
