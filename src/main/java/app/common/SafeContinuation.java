/*
 * Continuation that reports the Default dispatcher as its context. When resumed, it stores the
 * outcome in result and sets continuation to null. owner is a plain public field that nothing in
 * this class reads or writes.
 */
package app.common;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class SafeContinuation implements Continuation {
    public CoroutineScope owner;
    public Continuation continuation;
    public Object result;

    @Override
    public final CoroutineContext getContext() {
        return kotlinx.coroutines.Dispatchers.getDefault();
    }

    @Override
    public final void resumeWith(Object result) {
        this.continuation = null;
        this.result = result;
    }
}
