/*
 * A coroutine body that sets the captured Boolean state to false when it runs. create builds a
 * fresh copy bound to the same state for each launch.
 */
package app.shorts.pager;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.runtime.MutableState;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MutableState<Boolean> $flag;

    public ResetFlagCoroutine(MutableState<Boolean> mutableState, Continuation continuation) {
        super(2, continuation);
        this.$flag = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy shares the same MutableState, so whichever copy runs resets the flag that the
        // caller holds.
        return new ResetFlagCoroutine(this.$flag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs the body straight away. With no suspension point, the flag is already false
        // when invoke returns.
        ResetFlagCoroutine coroutine = (ResetFlagCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown, and the flag is left unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        this.$flag.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
