/*
 * A suspending block, started with a FlowCollector, that launches the view model's initial
 * navigation. invokeSuspend passes a new InitialNavigationCoroutine for the view model to
 * CoroutineScopes.launchJob. It then returns Unit without using the launchJob result. The
 * FlowCollector argument is never read.
 */
package app.ui3;

import app.coroutines2.SuspendLambda;

import app.common.Unit;

import androidx.lifecycle.g0_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import flows.FlowCollector;

import jobs.CoroutineScopes;

import com.google.android.gms.internal.measurement.A1_2;

public final class EventSubscriber extends SuspendLambda implements Function2 {
    public final OnboardingViewModel viewModel;

    public EventSubscriber(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the view model is carried into the new instance; the collector argument is dropped.
        return new EventSubscriber(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        EventSubscriber subscriber = (EventSubscriber) create((FlowCollector) obj, (Continuation) completion);
        Unit subscriberObj = Unit.INSTANCE;
        // invokeSuspend always returns Unit here, so its result can be ignored.
        subscriber.invokeSuspend(subscriberObj);
        return subscriberObj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        OnboardingViewModel onboardingViewModel = this.viewModel;
        onboardingViewModel.getClass();
        // g0_2.k receives the view model; the two nulls and 3 are passed unchanged.
        CoroutineScopes.launchJob(g0_2.k(onboardingViewModel), null, null, new InitialNavigationCoroutine(onboardingViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
