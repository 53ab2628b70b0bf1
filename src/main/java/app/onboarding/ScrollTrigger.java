/*
 * A one-shot coroutine body that calls the navigateSignIn callback when the observed onboarding UI
 * state says onboarding is completed, and does nothing otherwise. The state is read once, at the
 * moment the body runs.
 */
package app.onboarding;

import androidx.compose.runtime.State;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.common.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import onboarding.OnboardingUiState;

import kotlinx.coroutines.CoroutineScope;

public final class ScrollTrigger extends SuspendLambda implements Function2 {
    public final State $uiState;
    public final Function0 $navigateSignIn;

    public ScrollTrigger(Function0 navigateSignIn, State uiState, Continuation continuation) {
        super(2, continuation);
        this.$navigateSignIn = navigateSignIn;
        this.$uiState = uiState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScrollTrigger(this.$navigateSignIn, this.$uiState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a copy tied to the continuation and runs its body immediately. It returns Unit
        // because nothing suspends.
        ScrollTrigger scrollTrigger = (ScrollTrigger) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        scrollTrigger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        List list = OnboardingFlowKt.steps;
        // The State is read at call time, so a flag still false here leaves navigation to a later
        // run of this body.
        if (((OnboardingUiState) this.$uiState.getValue()).isOnboardingCompleted) {
            this.$navigateSignIn.invoke();
        }
        return Unit.INSTANCE;
    }
}
