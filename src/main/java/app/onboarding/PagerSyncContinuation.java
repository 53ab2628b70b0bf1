/*
 * A one-shot coroutine body that marks the onboarding UI state as finished, then launches
 * MarkOnboardingCompletedCoroutine in a scope obtained from the view model through g0_2.k. invoke
 * builds a new copy bound to the given continuation and runs it at once. Nothing here suspends, so
 * it returns Unit within that call.
 */
package app.onboarding;

import androidx.lifecycle.g0_2;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.common.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import onboarding.OnboardingUiState;

import kotlinx.coroutines.CoroutineScope;
import scopes.CoroutineScopes;

public final class PagerSyncContinuation extends SuspendLambda implements Function2 {
    public final OnboardingViewModel this$0;

    public PagerSyncContinuation(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = onboardingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PagerSyncContinuation(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PagerSyncContinuation pagerSyncContinuation = (PagerSyncContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        pagerSyncContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        OnboardingViewModel onboardingViewModel = this.this$0;
        MutableStateFlow uiState = onboardingViewModel._uiState;
        // Replaces the UI state with a copy built from the current value, with the explicit fields
        // set as given. The update happens before the launch below, so the new state is already in
        // place when the completion coroutine is started.
        uiState.updateState(null, OnboardingUiState.copy((OnboardingUiState) uiState.getValue(), false, null, false, true, 95));
        // The launched coroutine is handed the view model and a null continuation, so it runs on
        // its own, separately from this body.
        CoroutineScopes.launch(g0_2.k(onboardingViewModel), null, null, new MarkOnboardingCompletedCoroutine(onboardingViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
