/*
 * A one-shot coroutine body that copies the email-subscribed flag from the observed onboarding UI
 * state into the CardFlipState held in a MutableState. The held value is replaced with a new copy
 * rather than changed in place, so readers of the MutableState see a new value.
 */
package app.onboarding;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.common.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import onboarding.CardFlipState;
import onboarding.OnboardingUiState;

import kotlinx.coroutines.CoroutineScope;

public final class SelectionUpdater extends SuspendLambda implements Function2 {
    public final MutableState $selectedItems$delegate;
    public final State $uiState;

    public SelectionUpdater(MutableState mutableState, State uiState, Continuation continuation) {
        super(2, continuation);
        this.$selectedItems$delegate = mutableState;
        this.$uiState = uiState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectionUpdater(this.$selectedItems$delegate, this.$uiState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a copy bound to the continuation and runs it immediately, returning Unit.
        SelectionUpdater selectionUpdater = (SelectionUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        selectionUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        List list = OnboardingFlowKt.steps;
        MutableState mutableState = this.$selectedItems$delegate;
        // Reads the current CardFlipState, builds the copy and writes it back in one step. Other
        // fields are kept as copy decides from the given mask.
        mutableState.setValue(CardFlipState.copy((CardFlipState) mutableState.getValue(), ((OnboardingUiState) this.$uiState.getValue()).isEmailSubscribed, false, 2));
        return Unit.INSTANCE;
    }
}
