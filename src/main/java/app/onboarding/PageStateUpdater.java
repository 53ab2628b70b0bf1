/*
 * Coroutine body that syncs the card flip state with the page state: it copies the current
 * CardFlipState, setting its second property to the page state's isNotificationStepCompleted flag,
 * and writes the copy back. It has no suspension point, so each run finishes in one step.
 */
package app.onboarding;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import onboarding.CardFlipState;
import onboarding.OnboardingUiState;

import java.util.List;

public final class PageStateUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final State $pageState$delegate;
    public final MutableState $uiState$delegate;

    public PageStateUpdater(MutableState uiState, State pageState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$uiState$delegate = uiState;
        this.$pageState$delegate = pageState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The value argument is ignored; each run gets a fresh instance sharing the same two state
        // holders.
        return new PageStateUpdater(this.$uiState$delegate, this.$pageState$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PageStateUpdater) create((vo.B) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List list;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(result);
        list = OnboardingFlowKt.steps;
        MutableState uiState = this.$uiState$delegate;
        // copy$default mask 1 marks the first parameter as defaulted, so the passed false is
        // dropped and the first property keeps its current value; only the second property takes
        // the completion flag.
        uiState.setValue(CardFlipState.copy$default((CardFlipState) uiState.getValue(), false, ((OnboardingUiState) this.$pageState$delegate.getValue()).isNotificationStepCompleted, 1));
        return kotlin.Unit.INSTANCE;
    }
}
