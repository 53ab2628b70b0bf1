/*
 * A coroutine body that sets the owning view model's loading flag to true and finishes. create
 * builds a fresh instance bound to the same view model. invoke runs it at once and returns Unit.
 * The CoroutineScope argument is cast in invoke but never used.
 */
package app.ui3;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import jobs.CoroutineScope;

import com.google.android.gms.internal.measurement.A1_2;

public final class RefreshOnStartJob extends SuspendLambda implements Function2 {
    public final OnboardingViewModel viewModel;

    public RefreshOnStartJob(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not stored; only the view model carries over.
        return new RefreshOnStartJob(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        RefreshOnStartJob refreshOnStartJob = (RefreshOnStartJob) create((CoroutineScope) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        refreshOnStartJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // This block only sets loading to true; nothing in it sets the flag back.
        this.viewModel.setLoading(true);
        return Unit.INSTANCE;
    }
}
