package dashboard;

import Hm.B;

import app.flow2.FlowSource;
import app.user.UserStateHolder;
import app.user.domain.GetUserUseCase;

import androidx.lifecycle.g0_2;

import com.google.android.gms.internal.measurement.A1_2;

public final class LaunchCollector extends Nm.j_2 implements Wm.m {
    public final UserViewModel owner;

    public LaunchCollector(UserViewModel owner,
                    Lm.c_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Lm.c_2 create(Object object, Lm.c_2 continuation) {
        return new LaunchCollector(owner, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((LaunchCollector) create((yo.j_2) object, (Lm.c_2) object2)).invokeSuspend(B.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Mm.a_2 coroutineSingletons = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(object);
        UserViewModel viewModel = owner;
        // The cast throws a ClassCastException if stateHolder is not a UserStateHolder.
        GetUserUseCase useCase = viewModel.userUseCase;
        FlowSource source = ((UserStateHolder) useCase.stateHolder).adapter.source;
        FlowSource flowSource = new FlowSource(source, useCase, 8);
        // Built with a null continuation as a template; create makes the per-emission instance.
        StateCollector stateCollector = new StateCollector(viewModel, null);
        // Nesting order: the source feeds StateCollector, and that flow is wrapped again with
        // ErrorSheetCollector before it is started.
        yo.u_2 observedFlow = new yo.u_2(flowSource, stateCollector, 5);
        ErrorSheetCollector errorSheetCollector = new ErrorSheetCollector(viewModel, null, 0);
        yo.p_2.x(new yo.u_2(observedFlow, errorSheetCollector), g0_2.k(viewModel));
        return B.a;
    }
}
