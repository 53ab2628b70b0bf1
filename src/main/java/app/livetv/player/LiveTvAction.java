/*
 * No-argument action on the live TV view model. Mode 0 sets the mute state of the LIVE_TV player
 * from the negated value of fullscreenFlow; any other mode resets the LIVE_TV player.
 */
package app.livetv.player;

import yo.x0_2;

import app.player.MediaType2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveTvAction implements Function0 {
    public final int mode;
    public final LiveTvPlayerViewModel viewModel;

    public LiveTvAction(LiveTvPlayerViewModel liveTvPlayerViewModel, int mode) {
        this.mode = mode;
        this.viewModel = liveTvPlayerViewModel;
    }

    @Override
    public final Object invoke() {
        int currentMode = this.mode;
        MediaType2 mediaType2 = MediaType2.LIVE_TV;
        LiveTvPlayerViewModel liveTvPlayerViewModel = this.viewModel;
        switch (currentMode) {
            case 0:
                liveTvPlayerViewModel.getClass();
                MediaType2 mediaType22 = MediaType2.LIVE_TV;
                // Muted is the inverse of the value held in fullscreenFlow.a: true there unmutes
                // and false mutes. The value must be a non-null Boolean, or unboxing it throws.
                boolean muted = !((Boolean) ((x0_2) liveTvPlayerViewModel.fullscreenFlow.a).getValue()).booleanValue();
                liveTvPlayerViewModel.playerManager.setPlayerMuted(mediaType22, muted);
                break;
            default:
                liveTvPlayerViewModel.playerManager.resetPlayer(mediaType2);
                break;
        }
        return Unit.INSTANCE;
    }
}
