/*
 * On resume, stores the result, sets the label's top bit and calls owner.invoke again with itself
 * as the continuation.
 */
package app.coroutine;

import Nm.c_2;

public final class SuspendContinuation extends c_2 {
    public Object result;
    public int label;
    public final SuspendCall owner;

    public SuspendContinuation(SuspendCall owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
