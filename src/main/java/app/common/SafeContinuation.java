package app.common;

import coroutines.Continuation;
import coroutines.DefaultDispatcher;
import coroutines.ErrorEvent;
import scope.ScopeOwner;

/**
 * A continuation that only captures its result; its context is always the default dispatcher.
 */
public final class SafeContinuation implements Continuation {
    public ScopeOwner owner;
    public Continuation continuation;
    public Object result;

    @Override
    public final ErrorEvent getContext() {
        return DefaultDispatcher.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        // Resuming clears the downstream continuation and keeps the result; nothing is passed
        // onward.
        this.continuation = null;
        this.result = result;
    }
}
