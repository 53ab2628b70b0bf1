/*
 * Coroutine body that checks the captured readiness state each time it runs and acts only when it
 * reads READY. On READY it restarts the view model's watch of the IS_VL_PLAYER_CC_ENABLED_KEY
 * preference and routes the values into a PlaybackFlagCollector. The new job goes into ccJob, so
 * the next READY run finds it there and can cancel it before starting another.
 */
package app.compose.screens;

import androidx.compose.runtime.State;

import app.player.PlaybackState;
import app.ui.util.UiUtils;

import com.google.android.gms.internal.measurement.A1_2;

import vo.z0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CcSetupCollector extends SuspendLambda implements Function2 {
    public final VodPlayerViewModel viewModel;
    public final State readyState;

    public CcSetupCollector(VodPlayerViewModel viewModel, State readyState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.readyState = readyState;
    }

    @Override
    public final Continuation create(Object p0, Continuation p1) {
        // Each start gets a fresh instance that shares the same view model and state. The incoming
        // value is not kept.
        return new CcSetupCollector(this.viewModel, this.readyState, p1);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // The first argument is cast to vo.B but otherwise dropped. Only the continuation reaches
        // the new instance.
        return ((CcSetupCollector) create((vo.B) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        A1_2.D(p0);
        // The state is read at run time, so any value other than READY makes this run return Unit
        // without touching ccJob.
        if (((PlaybackState) this.readyState.getValue()) == PlaybackState.READY) {
            // Restart the closed-caption preference collection, dropping any earlier one
            z0_2 job = this.viewModel.ccJob;
            if (job != null) {
                UiUtils.cancelIfActive(job);
            }
            VodPlayerViewModel vodPlayerViewModel = this.viewModel;
            yo.u_2 ccFlow = new yo.u_2(vodPlayerViewModel.talreBexRepository.preferences.observe("IS_VL_PLAYER_CC_ENABLED_KEY"), new PlaybackFlagCollector(this.viewModel, null), 5);
            vodPlayerViewModel.ccJob = yo.p_2.x(ccFlow, androidx.lifecycle.g0_2.k(this.viewModel));
        }
        return Unit.INSTANCE;
    }
}
