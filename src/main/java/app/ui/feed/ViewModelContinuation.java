/*
 * Suspension state for WatchViewModel.handleError, which on resumption is called again with this
 * object so it can continue from label.
 */
package app.ui.feed;

import app.coroutines2.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public Throwable exception;
    public Object result;
    public int label;
    public final WatchViewModel this$0;

    public ViewModelContinuation(WatchViewModel watchViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = watchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value for handleError to read, then re-enters handleError with null
        // as its second argument.
        this.result = obj;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return WatchViewModel.handleError(this.this$0, null, this);
    }
}
