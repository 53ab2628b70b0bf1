/*
 * Resumption frame for ActionCollector.dispatchPendingActions. It keeps an OnboardingCardUpdate
 * and an Iterator in fields across suspensions. On resume it saves the result, sets the sign bit
 * of label and calls dispatchPendingActions again with a null value and this frame.
 */
package app.permissions;

import app.ui.dispatch.ActionCollector;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public OnboardingCardUpdate cardUpdate;
    public Iterator iterator;
    public Object result;
    public int label;
    public final ActionCollector collector;

    public FetchContinuation(ActionCollector actionCollector, Continuation continuation) {
        super(continuation);
        this.collector = actionCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.dispatchPendingActions(null, this);
    }
}
