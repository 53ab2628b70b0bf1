/*
 * Click handler bound to a view model. The index picks the action, and every branch ends with
 * requestRefresh. Indexes 0 and 2 toggle closed captions, 1 only refreshes, 3 switches between
 * play and pause, and any other index flips mute. The play/pause and mute branches read the
 * current flag from the player manager for the view model's content type at the moment of the
 * click.
 */
package app.compose.screens;

import app.player.MediaType2;
import app.player.PlayerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelActions implements Function0<Unit> {
    public final int index;
    public final VodPlayerViewModel viewModel;

    public ViewModelActions(VodPlayerViewModel viewModel, int index) { this.index = index; this.viewModel = viewModel; }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit;
        switch (this.index) {
            case 0:
                // Indexes 0 and 2 run the same two calls, so either gives the captions toggle.
                this.viewModel.toggleClosedCaptions();
                this.viewModel.requestRefresh();
                unit = Unit.INSTANCE;
                break;
            case 1:
                this.viewModel.requestRefresh();
                unit = Unit.INSTANCE;
                break;
            case 2:
                this.viewModel.toggleClosedCaptions();
                this.viewModel.requestRefresh();
                unit = Unit.INSTANCE;
                break;
            case 3:
                VodPlayerViewModel viewModel = this.viewModel;
                // A true play-button flag makes this click pause. A false flag makes it play and
                // also clears the ended flag.
                boolean zBooleanValue = ((Boolean) viewModel.getPlayerManager().observePlayerStatus(viewModel.getContentType()).getValue()).booleanValue();
                MediaType2 mediaType2 = viewModel.getContentType();
                PlayerManager playerManager = viewModel.getPlayerManager();
                if (zBooleanValue) {
                    playerManager.pausePlayer(mediaType2);
                } else {
                    playerManager.playPlayer(mediaType2);
                    viewModel.getSessionEnded().setValue(Boolean.FALSE);
                }
                // The refresh comes after either branch, and on play it comes after the ended flag
                // has been cleared.
                viewModel.requestRefresh();
                unit = Unit.INSTANCE;
                break;
            default:
                VodPlayerViewModel viewModel2 = this.viewModel;
                // The new mute value is the inverse of the current flag. For example, a flag of
                // true leads to setMuted(type, false).
                boolean muted = !((Boolean) viewModel2.getPlayerManager().observeMuteState(viewModel2.getContentType()).getValue()).booleanValue();
                // The value read through observeMuteState is written back with setMuted, both
                // keyed by the same contentType.
                viewModel2.getPlayerManager().setMuted(viewModel2.getContentType(), muted);
                viewModel2.requestRefresh();
                unit = Unit.INSTANCE;
                break;
        }
        // Every branch sets Unit.INSTANCE, so callers always get Unit.
        return unit;
    }
}
