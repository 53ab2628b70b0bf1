/*
 * Resumption frame for AppState.update: on resume it stores the result, sets the top bit of state
 * and calls update again with null and itself, returning whatever that returns.
 */
package app.coroutines.jobs;

import app.views.AppState;

import app.coroutines2.ContinuationImpl;

public final class JobContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final AppState this$0;

    public JobContinuation(AppState appState, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = appState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.update(null, this);
    }
}
