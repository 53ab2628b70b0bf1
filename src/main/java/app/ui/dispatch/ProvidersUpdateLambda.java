/*
 * A suspend lambda that takes a new provider list and stores it in the view model's mvpds, where
 * later searches filter it. It then publishes that list, filtered by an empty term and wrapped in
 * Success, to dialogState. It completes without suspending, and because it stores before it
 * publishes, any search started after the publish sees the new list.
 */
package app.ui.dispatch;

import app.sellalix.data.SellaLixSearchData;
import app.sellalix.filter.TvProviderFilter;


import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Stores a new provider list and publishes it unfiltered.
 */
public final class ProvidersUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from its first argument, not by the constructor, so an instance built directly
     * holds null here until create fills it.
     */
    public Object incomingList;
    public final SellaLixViewModel viewModel;

    public ProvidersUpdateLambda(SellaLixViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation cont) {
        ProvidersUpdateLambda acc = new ProvidersUpdateLambda(viewModel, cont);
        acc.incomingList = value;
        return acc;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ProvidersUpdateLambda spawn = (ProvidersUpdateLambda) create((List) p1, (Continuation) p2);
        Unit executed = Unit.INSTANCE;
        spawn.invokeSuspend(executed);
        return executed;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        List items = (List) incomingList;
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(outcome);
        // Written before the flow is updated. There is no catch here, so if filtering throws, the
        // exception leaves after mvpds has already been replaced.
        viewModel.mvpds = items;
        MutableStateFlow pipeline = viewModel.dialogState;

        while (true) {
            Object snapshot = pipeline.getValue();

            // An empty term is passed so that the whole list is published.
            SellaLixSearchData result = TvProviderFilter.filterProviders("", items);
            Object requested = new Success(result);

            if (pipeline.compareAndSet(snapshot, requested)) {
                return Unit.INSTANCE;
            }
        }
    }
}
