/*
 * Wraps a suspend lambda whose body starts AuthStateCoroutine for the owning OnboardingViewModel
 * and then finishes. create binds a fresh instance to the same owner and a new continuation, and
 * invoke builds such an instance and runs its body at once.
 */
package app.ui3;

import com.google.android.gms.internal.measurement.A1_2;

import app.common.Unit;
import kotlin.coroutines.Continuation;
import flows.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import launching.CoroutineScopes;
import app.coroutines2.SuspendLambda;

public final class ScopeLauncher extends SuspendLambda implements Function2 {
    public final OnboardingViewModel owner;

    public ScopeLauncher(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = onboardingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScopeLauncher(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to FlowCollector, which throws if it has another type, but it
        // is neither stored nor used.
        ScopeLauncher scopeLauncher = (ScopeLauncher) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is dropped, so the caller always receives Unit.
        scopeLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // Starts the auth state coroutine in the view model's scope (mask 3: default context and start)
        CoroutineScopes.launch(androidx.lifecycle.g0_2.k(this.owner), null, null, new AuthStateCoroutine(this.owner, null), 3);
        // The body has no suspension point, so it completes in a single pass and returns Unit
        // right after the launch call.
        return Unit.INSTANCE;
    }
}
