/*
 * Holds the suspended state of AppViewModel.applyFlags: the resume value, the step label, and an
 * iterator and index field. On resumption it calls applyFlags again with the view model and this
 * continuation.
 */
package app.debug2;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateFlowCollectorContinuation extends ContinuationImpl {
    public Iterator iterator;
    public int index;
    public int label;
    public Object result;
    public final AppViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is ORed in and the lower bits are kept, so label 3 becomes
        // Integer.MIN_VALUE + 3.
        this.label |= Integer.MIN_VALUE;
        return AppViewModel.applyFlags(this.viewModel, this);
    }

    public StateFlowCollectorContinuation(AppViewModel appViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = appViewModel;
    }
}
