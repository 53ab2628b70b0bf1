/*
 * A suspend lambda that filters the view model's stored provider list by providerName and puts the
 * result, wrapped in Success, into dialogState. If that step throws an Exception, it puts a
 * ProvidersError there instead. It never suspends, so it finishes on its first resumption. Each
 * write loops until compareAndSet succeeds against the value read just before it.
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

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Filters the stored providers by the given name and publishes the result;
 * publishes an error state when filtering fails.
 */
public final class FetchProvidersLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SellaLixViewModel viewModel;
    /**
     * The search term; create copies it, together with the view model, into each new instance.
     */
    public final String providerName;

    public FetchProvidersLambda(SellaLixViewModel viewModel, String providerName, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.providerName = providerName;
    }

    @Override
    public final Continuation create(Object value, Continuation cont) {
        return new FetchProvidersLambda(viewModel, providerName, cont);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        FetchProvidersLambda spawn = (FetchProvidersLambda) create((CoroutineScope) p1, (Continuation) p2);
        Unit executed = Unit.INSTANCE;
        spawn.invokeSuspend(executed);
        return executed;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        SellaLixViewModel viewModel = this.viewModel;
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the try, so it never becomes the error
        // state.
        kotlin.ResultKt.throwOnFailure(outcome);

        try {
            // mvpds is read once per run and is the list that ProvidersUpdateLambda stores.
            List providers = viewModel.mvpds;
            MutableStateFlow pipeline = viewModel.dialogState;

            String searchTerm = providerName;

            while (true) {
                Object snapshot = pipeline.getValue();

                // Filtering runs again on every retry; for example, two failed compareAndSet calls
                // mean three passes over providers.
                SellaLixSearchData result = TvProviderFilter.filterProviders(searchTerm, providers);

                Object requested = new Success(result);
                if (pipeline.compareAndSet(snapshot, requested)) {
                    return Unit.INSTANCE;
                }
            }

        } catch (Exception e) {
            // Exceptions from filterProviders or from reading the view model's fields land here;
            // throwables that are not Exceptions are not caught.
            while (true) {
                MutableStateFlow filtered = viewModel.dialogState;
                Object existing = filtered.getValue();

                // Every ProvidersError equals every other, so publishing one while the flow
                // already holds one leaves its value equal and emits nothing new.
                Object requested = new ProvidersError();
                if (filtered.compareAndSet(existing, requested)) {
                    return Unit.INSTANCE;
                }
            }
        }
    }
}
