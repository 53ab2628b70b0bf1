/*
 * A one-shot coroutine body that calls a SwitchLambda with a boolean and a target object captured
 * at construction, boxing the boolean first. invoke makes a copy tied to the given continuation
 * and runs it at once. Because the body never suspends, it completes within that call and returns
 * Unit.
 */
package auth;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.common.Unit;

import kotlin.coroutines.Continuation;

import app.ui.dispatch.SwitchLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

public final class CallbackInvoker extends SuspendLambda implements Function2 {
    public final SwitchLambda $hasContent;
    public final boolean $pendingPayload;
    public final Object $pendingTarget;

    public CallbackInvoker(SwitchLambda switchLambda, boolean pendingPayload, Object pendingTarget, Continuation continuation) {
        super(2, continuation);
        this.$hasContent = switchLambda;
        this.$pendingPayload = pendingPayload;
        this.$pendingTarget = pendingTarget;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CallbackInvoker(this.$hasContent, this.$pendingPayload, this.$pendingTarget, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CallbackInvoker callbackInvoker = (CallbackInvoker) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        callbackInvoker.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The SwitchLambda's own return value is discarded, and the body returns Unit.
        this.$hasContent.invoke(Boolean.valueOf(this.$pendingPayload), this.$pendingTarget);
        return Unit.INSTANCE;
    }
}
