/*
 * Coroutine body that calls setLoading(true) on the onboarding view model in one step with no
 * suspension point; invoke creates a fresh copy and runs it at once.
 */
package app.navigation4;

import app.common.Unit;
import app.continuation.Continuation;
import app.coroutines.CoroutineScope;
import app.coroutines2.SuspendLambda;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.ui3.OnboardingViewModel;
import com.google.android.gms.internal.measurement.A1_2;

public final class StateUpdateCoroutine extends SuspendLambda implements Function2 {
    /**
     * The view model is captured at construction and handed to every copy that create makes.
     */
    public final OnboardingViewModel $state;

    public StateUpdateCoroutine(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.$state = onboardingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateUpdateCoroutine(this.$state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast without checks.
        StateUpdateCoroutine stateUpdateCoroutine = (StateUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit returned, which holds because the body
        // never suspends.
        stateUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        this.$state.setLoading(true);
        return Unit.INSTANCE;
    }
}
