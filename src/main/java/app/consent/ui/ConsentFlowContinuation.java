/*
 * Keeps the suspended state of an emit call on a SwitchingCollector so that emit can resume from
 * this object. invokeSuspend stores the resumed value, marks label and calls emit again with this
 * object.
 */
package app.consent.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.flow2.SwitchingCollector;

import identity.User;

import flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class ConsentFlowContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public FlowCollector flowCollector;
    public User user;
    public int savedInt;
    public final SwitchingCollector this$0;

    public ConsentFlowContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit of label changes, so the lower bits keep the saved step number when
        // emit reads this object again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
