/*
 * Wraps a no-argument action as a two-argument suspend lambda so it can be started in a coroutine
 * scope. The action runs on the first resumption, the lambda never suspends, and it always
 * completes with Unit.
 */
package app.ui.dispatch;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs the given action inside a coroutine.
 */
public final class ActionLambda extends SuspendLambda implements Function2 {
    public final Function0 action;

    public ActionLambda(Function0 action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation cont) {
        // The scope value is ignored, and each copy shares the same action object.
        return new ActionLambda(action, cont);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ActionLambda spawn = (ActionLambda) create((CoroutineScope) p1, (Continuation) p2);
        Unit executed = Unit.INSTANCE;
        spawn.invokeSuspend(executed);
        return executed;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(outcome);
        // The action runs synchronously inside invokeSuspend, so anything it throws leaves the
        // coroutine from here, and its return value is discarded.
        action.invoke();
        return Unit.INSTANCE;
    }
}
