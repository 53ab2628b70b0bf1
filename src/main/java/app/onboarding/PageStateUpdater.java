package app.onboarding;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.google.android.gms.internal.measurement.A1_2;
import onboarding.CardFlipState;
import onboarding.OnboardingUiState;

import java.util.List;

/**
 * Coroutine body that copies the notification-step flag from the page state into the card flip UI
 * state. The arity passed to super is 2, matching invoke(scope, continuation).
 */
public final class PageStateUpdater extends Nm.j_2 implements Wm.m {
    public final State $pageState$delegate;
    public final MutableState $uiState$delegate;

    public PageStateUpdater(MutableState uiState, State pageState, Lm.c_2 continuation) {
        super(2, continuation);
        this.$uiState$delegate = uiState;
        this.$pageState$delegate = pageState;
    }

    @Override
    public final Lm.c_2 create(Object value, Lm.c_2 continuation) {
        return new PageStateUpdater(this.$uiState$delegate, this.$pageState$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Every invocation builds a fresh instance through create, so each run starts from the
        // captured delegates.
        return ((PageStateUpdater) create((vo.B) scope, (Lm.c_2) continuation)).invokeSuspend(Hm.B.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List list;
        Mm.a_2 coroutineSuspended = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(result);
        list = OnboardingFlowKt.steps;
        MutableState uiState = this.$uiState$delegate;
        // Copy mask 1 keeps the first field at its current value, so the false passed here is
        // ignored. Only the second field is replaced.
        uiState.setValue(CardFlipState.copy$default((CardFlipState) uiState.getValue(), false, ((OnboardingUiState) this.$pageState$delegate.getValue()).isNotificationStepCompleted, 1));
        return Hm.B.a;
    }
}
