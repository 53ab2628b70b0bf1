/*
 * Coroutine body run for each User value: create stores the value in a fresh instance bound to the
 * same UserViewModel, and invokeSuspend records it as the model's lastResult and then passes a
 * Success built from it to stateFlow.k.
 */
package dashboard;

import kotlin.Unit;

import identity.User;


public final class StateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final UserViewModel owner;
    public Object latestValue;

    public StateCollector(UserViewModel owner,
                   kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        StateCollector collector = new StateCollector(owner, continuation);
        // The value must be a User, since invokeSuspend casts latestValue back to it.
        collector.latestValue = object;
        return collector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((StateCollector) create((User) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        User user = (User) latestValue;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        UserViewModel viewModel = owner;
        // lastResult is set before stateFlow.k runs, so it already holds this user by then.
        viewModel.lastResult = user;
        Success success = new Success(user, false);
        yo.x0_2 stateFlow = viewModel.stateFlow;
        // getClass throws NullPointerException here if stateFlow is null, before the Success is
        // handed over.
        stateFlow.getClass();
        stateFlow.k(null, success);
        return Unit.INSTANCE;
    }
}
