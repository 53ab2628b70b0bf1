/*
 * Keeps the state of a suspended FlowStateHelper.runWithClient call. Its fields hold a
 * CompositeService, an ApiException and the resumed value. On resume it records the value and
 * calls runWithClient again with itself.
 */
package app.bedrock;

import app.services.CompositeService;

import app.error2.ApiException;

import app.coroutines2.ContinuationImpl;

import coroutines.Continuation;

import flowstate.FlowStateHelper;

public final class ClientContinuationD extends ContinuationImpl {
    public CompositeService client;
    public ApiException error;
    public Object result;
    public int continuationState;


    public ClientContinuationD(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added: a state of 1 becomes 0x80000001, so the low bits still
        // identify the step.
        this.continuationState |= Integer.MIN_VALUE;
        return FlowStateHelper.runWithClient(null, null, this);

    }
}
