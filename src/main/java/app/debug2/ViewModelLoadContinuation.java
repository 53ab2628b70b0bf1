/*
 * Holds the suspended state of AppViewModel.applyDebugFlag: the resume value, the step label, and
 * fields for a current DebugFlag, an iterator and an index. On resumption it calls applyDebugFlag
 * again with a null argument and this continuation.
 */
package app.debug2;

import app.debug3.DebugFlag;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelLoadContinuation extends ContinuationImpl {
    public DebugFlag currentItem;
    public Iterator iterator;
    public int index;
    public int label;
    public Object result;
    public final AppViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits, so label 2 becomes Integer.MIN_VALUE +
        // 2.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.applyDebugFlag(null, this);
    }

    public ViewModelLoadContinuation(AppViewModel appViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = appViewModel;
    }
}
