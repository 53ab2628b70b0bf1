/*
 * Suspend lambda that maps a CompositeService to the current value of its primary field and
 * finishes without suspending. invoke builds a fresh instance through create, which stores the
 * service in value, then runs invokeSuspend on it at once, so each call works on its own instance.
 */
package app.billing2;

import app.common.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.services.CompositeService;


import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class FlowMapContinuation extends SuspendLambda implements Function2 {
    public Object value;

    public FlowMapContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        FlowMapContinuation continuation = new FlowMapContinuation(2, completion);
        continuation.value = value;
        return continuation;
    }

    @Override
    public final Object invoke(Object service, Object completion) {
        return ((FlowMapContinuation) create((CompositeService) service, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CompositeService value = (CompositeService) this.value;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown before the value is read.
        kotlin.ResultKt.throwOnFailure(result);
        return value.primary.getValue();
    }
}
