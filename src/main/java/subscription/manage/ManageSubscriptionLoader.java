/*
 * A coroutine body that, when run, launches an AmaUiState coroutine in the scope returned by
 * g0_2.k(viewModel) and returns Unit at once, without waiting for that launched job.
 */
package subscription.manage;

import app.common.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import builders.CoroutineScopes;

import androidx.lifecycle.g0_2;


public final class ManageSubscriptionLoader extends SuspendLambda implements Function2 {

    public final PlaybackProgress viewModel;

    public ManageSubscriptionLoader(PlaybackProgress adViewModel, Continuation<? super ManageSubscriptionLoader> continuation) {
        super(2, continuation);
        this.viewModel = adViewModel;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final ManageSubscriptionLoader manageSubscriptionLoader = new ManageSubscriptionLoader(this.viewModel, continuation);
        return manageSubscriptionLoader;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each call builds a fresh copy bound to the given continuation before running it; the
        // first argument is ignored.
        return ((ManageSubscriptionLoader)this.create(o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, so nothing is launched in that case.
        kotlin.ResultKt.throwOnFailure(o);
        final PlaybackProgress viewModel = this.viewModel;
        // getClass() throws NullPointerException when viewModel is null, failing before the
        // launch.
        viewModel.getClass();
        CoroutineScopes.launch(g0_2.k(viewModel), null, null, new AmaUiState(viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
