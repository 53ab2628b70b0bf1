/*
 * Stores the state of a suspended Logger2.waitFor call, keeping the start time and delay across
 * suspensions.
 */
package app.cache;

import Nm.c_2;

public final class TimedContinuation extends c_2 {
    public Logger2 helper;
    public long startMillis;
    public long delayMillis;
    public Object result;
    public int label;
    public final Logger2 outer;

    public TimedContinuation(Logger2 logger2, c_2 continuationImpl) {
        super(continuationImpl);
        this.outer = logger2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so waitFor can tell this frame is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Calls waitFor again with 0L and this frame, and returns its result without wrapping.
        return Logger2.waitFor(this.outer, 0L, this);
    }
}
