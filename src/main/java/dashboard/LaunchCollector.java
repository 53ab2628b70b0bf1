/*
 * Coroutine body for UserViewModel that builds an object chain from its GetUserUseCase: a
 * FlowSource over the state holder's source goes with a StateCollector to yo.u_2, that result goes
 * with an ErrorSheetCollector to another yo.u_2, and the outcome and g0_2.k(viewModel) go to
 * yo.p_2.x; it returns Unit without suspending.
 */
package dashboard;

import kotlin.Unit;

import app.flow2.FlowSource;
import app.user.UserStateHolder;
import app.user.domain.GetUserUseCase;

import androidx.lifecycle.g0_2;


public final class LaunchCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final UserViewModel owner;

    public LaunchCollector(UserViewModel owner,
                    kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        // Only owner is carried over; the first argument is ignored.
        return new LaunchCollector(owner, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument must be a FlowCollector or the cast throws ClassCastException; a new
        // instance is built for each call and run with Unit.
        return ((LaunchCollector) create((kotlinx.coroutines.flow.FlowCollector) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before any work starts.
        kotlin.ResultKt.throwOnFailure(object);
        UserViewModel viewModel = owner;
        GetUserUseCase useCase = viewModel.userUseCase;
        FlowSource source = ((UserStateHolder) useCase.stateHolder).adapter.source;
        FlowSource flowSource = new FlowSource(source, useCase, 8);
        // StateCollector.create copies only owner, so this null continuation is not carried into
        // the instances it builds.
        StateCollector stateCollector = new StateCollector(viewModel, null);
        yo.u_2 observedFlow = new yo.u_2(flowSource, stateCollector, 5);
        ErrorSheetCollector errorSheetCollector = new ErrorSheetCollector(viewModel, null, 0);
        yo.p_2.x(new yo.u_2(observedFlow, errorSheetCollector), g0_2.k(viewModel));
        return Unit.INSTANCE;
    }
}
