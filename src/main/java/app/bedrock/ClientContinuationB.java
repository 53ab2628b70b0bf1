/*
 * Keeps the state of a suspended FlowStateHelper.runFlow call. When resumed, it stores the
 * delivered value and calls runFlow again, passing itself.
 */
package app.bedrock;

import app.coroutines2.ContinuationImpl;

import coroutines.Continuation;

import flowstate.FlowStateHelper;

public final class ClientContinuationB extends ContinuationImpl {
    public Object result;

    public int continuationState;


    public ClientContinuationB(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, so a state of 2 becomes 0x80000002 and
        // its low bits survive.
        this.continuationState |= Integer.MIN_VALUE;

        return FlowStateHelper.runFlow(null, null, this);

    }
}
