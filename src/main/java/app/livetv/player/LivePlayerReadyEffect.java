/*
 * Coroutine body that restarts the view model's closed-caption subscription whenever the observed
 * playback state equals READY. It cancels any job already stored in videoPlayer. It then collects
 * the data store's value for the caption key through a PlaybackStateCollector and stores the new
 * job back in videoPlayer. For any other state it does nothing. invoke builds a fresh copy through
 * create, runs its body directly and returns Unit without suspending.
 */
package app.livetv.player;

import androidx.compose.runtime.State;
import androidx.lifecycle.g0_2;

import com.google.android.gms.internal.measurement.A1_2;

import app.common.Unit;
import app.coroutines2.SuspendLambda;
import app.player.PlaybackState;
import app.ui.util.UiUtils;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import coroutines.Job;
import flows.CollectFlow;
import flows.FlowCollector2;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LivePlayerReadyEffect extends SuspendLambda implements Function2 {

    public final State playerState;

    public final LiveTvPlayerViewModel viewModel;

    public LivePlayerReadyEffect(LiveTvPlayerViewModel liveTvPlayerViewModel, State state, Continuation continuation) {
        super(2, continuation);
        this.viewModel = liveTvPlayerViewModel;
        this.playerState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LivePlayerReadyEffect(this.viewModel, this.playerState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies viewModel and playerState into a new instance bound to the given
        // continuation. The scope argument is cast but not kept.
        LivePlayerReadyEffect create = (LivePlayerReadyEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // Any state other than READY, including null, skips the restart.
        if (this.playerState.getValue() == PlaybackState.READY) {
            LiveTvPlayerViewModel liveTvPlayerViewModel = this.viewModel;
            // Cancelling the stored job before replacing it means a second READY run does not
            // leave the earlier caption collector still active.
            Job job = liveTvPlayerViewModel.videoPlayer;
            if (job != null) {
                UiUtils.cancelIfActive(job);
            }
            // Restart observing the closed-caption preference once the player is ready.
            liveTvPlayerViewModel.videoPlayer = FlowCollector2.launchIn(new CollectFlow(liveTvPlayerViewModel.playerRepository.dataStore.observe("IS_VL_PLAYER_CC_ENABLED_KEY"), new PlaybackStateCollector(liveTvPlayerViewModel, null), 5), g0_2.k(liveTvPlayerViewModel));
        }
        return Unit.INSTANCE;
    }
}
