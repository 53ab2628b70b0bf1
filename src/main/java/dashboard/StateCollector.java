package dashboard;

import Hm.B;

import identity.User;

import com.google.android.gms.internal.measurement.A1_2;

public final class StateCollector extends Nm.j_2 implements Wm.m {
    public final UserViewModel owner;
    public Object latestValue;

    public StateCollector(UserViewModel owner,
                   Lm.c_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Lm.c_2 create(Object object, Lm.c_2 continuation) {
        StateCollector collector = new StateCollector(owner, continuation);
        collector.latestValue = object;
        return collector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((StateCollector) create((User) object, (Lm.c_2) object2)).invokeSuspend(B.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        User user = (User) latestValue;
        Mm.a_2 coroutineSingletons = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(object);
        UserViewModel viewModel = owner;
        // lastResult is written before the new state is published, so code reacting to the state
        // already sees the same user.
        viewModel.lastResult = user;
        Success success = new Success(user, false);
        yo.x0_2 stateFlow = viewModel.stateFlow;
        // getClass throws a NullPointerException if stateFlow is null, before anything is emitted.
        stateFlow.getClass();
        stateFlow.k(null, success);
        return B.a;
    }
}
