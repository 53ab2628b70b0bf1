/*
 * A suspend lambda that receives a flow collector, starts an article fetch in the view model's
 * scope, and then returns. invoke goes through create to get a fresh instance bound to the same
 * view model, then runs invokeSuspend. invokeSuspend launches ArticleFetchLambda and does not wait
 * for it to finish.
 */
package app.article;

import intrinsics.CoroutineSingletons;

import continuations.Continuation;

import functions.Function2;

import androidx.lifecycle.ViewModelKt;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import com.google.android.gms.internal.measurement.ResultChecks;

import scopes.CoroutineScopes;

import flow.FlowCollector;

public final class StartSyncLambda extends SuspendLambda implements Function2 {
    public final ArticleViewModel viewModel;

    public StartSyncLambda(ArticleViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object values, Continuation completion) {
        return new StartSyncLambda(this.viewModel, completion);
    }

    public final Object invoke(Object values, Object rawParams) {
        Continuation params = (Continuation) rawParams;
        // The collector argument is cast but not kept; only the view model is carried into the new
        // instance.
        StartSyncLambda lambda = (StartSyncLambda) create((FlowCollector) values, params);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object values) {
        CoroutineSingletons local = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(values);
        ArticleFetchLambda lambda = new ArticleFetchLambda(this.viewModel, null);
        ArticleViewModel viewModel = this.viewModel;
        // Calling getClass throws NullPointerException if viewModel is null, before anything is
        // launched.
        viewModel.getClass();
        CoroutineScopes.launch(ViewModelKt.getViewModelScope(viewModel), null, null, lambda, 3);
        return Unit.INSTANCE;
    }
}
