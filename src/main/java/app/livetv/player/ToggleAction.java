/*
 * Three actions on the live TV view model, each driven by a Boolean state. Mode 0 pauses when the
 * state is true and resumes otherwise. Mode 1 flips closed captions and starts
 * LoadClosedCaptionsCoroutine with the new setting. Any other mode calls onMediaComplete only when
 * the state is false.
 */
package app.livetv.player;

import androidx.compose.runtime.State;
import androidx.lifecycle.g0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vo.D_2;

public final class ToggleAction implements Function0 {
    public final int mode;
    public final LiveTvPlayerViewModel viewModel;
    public final State state;

    public ToggleAction(LiveTvPlayerViewModel liveTvPlayerViewModel, State state, int mode) {
        this.mode = mode;
        this.viewModel = liveTvPlayerViewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int currentMode = this.mode;
        LiveTvPlayerViewModel liveTvPlayerViewModel = this.viewModel;
        switch (currentMode) {
            case 0:
                if (((Boolean) this.state.getValue()).booleanValue()) {
                    liveTvPlayerViewModel.pausePlayer();
                } else {
                    liveTvPlayerViewModel.resumePlayer();
                }
                return Unit.INSTANCE;
            case 1:
                // The new setting is the inverse of the state, so a true state gives
                // enabled=false. The PlayerManager is updated first, then the same value goes into
                // the coroutine passed to D_2.z.
                boolean enabled = !((Boolean) this.state.getValue()).booleanValue();
                liveTvPlayerViewModel.playerManager.setClosedCaptions(enabled);
                D_2.z(g0_2.k(liveTvPlayerViewModel), null, null, new LoadClosedCaptionsCoroutine(liveTvPlayerViewModel, enabled, null), 3);
                return Unit.INSTANCE;
            default:
                // When the state is true, nothing happens.
                if (!((Boolean) this.state.getValue()).booleanValue()) {
                    liveTvPlayerViewModel.onMediaComplete();
                }
                return Unit.INSTANCE;
        }
    }
}
