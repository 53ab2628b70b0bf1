/*
 * Carries resume state for ListItemContentFactory.handleAction, with a ShowMoreClickAction slot;
 * invokeSuspend stores the result, sets the sign bit of label and re-enters handleAction with five
 * nulls and this object.
 */
package processing;

import Nm.c_2;

import actions.ShowMoreClickAction;

public final class SuspendStepContinuation extends c_2 {
    public Object result;
    public int label;
    public final ListItemContentFactory owner;
    public ShowMoreClickAction collector;

    public SuspendStepContinuation(ListItemContentFactory owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleAction(null, null, null, null, null, this);
    }
}
