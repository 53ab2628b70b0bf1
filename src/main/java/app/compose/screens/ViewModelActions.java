package app.compose.screens;

import app.player.MediaType2;
import app.player.PlayerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click callbacks bound to the view model. The index picks the action, and every action ends with
 * requestRefresh.
 */
public final class ViewModelActions implements Function0 {
    public final int index;
    public final VodPlayerViewModel viewModel;

    public ViewModelActions(VodPlayerViewModel vodPlayerViewModel, int i) { this.index = i; this.viewModel = vodPlayerViewModel; }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit;
        switch (this.index) {
            // Cases 0 and 2 run the same steps.
            case 0:
                this.viewModel.onCcClick();
                this.viewModel.requestRefresh();
                unit = Unit.INSTANCE;
                break;
            case 1:
                this.viewModel.requestRefresh();
                unit = Unit.INSTANCE;
                break;
            case 2:
                this.viewModel.onCcClick();
                this.viewModel.requestRefresh();
                unit = Unit.INSTANCE;
                break;
            case 3:
                VodPlayerViewModel viewModel = this.viewModel;
                // A true play-button flag makes this click pause. A false flag makes it play and
                // also sets ccVisibleFlow to false.
                boolean zBooleanValue = ((Boolean) viewModel.playButtonEnabledHolder.enabledFlow.getValue()).booleanValue();
                MediaType2 mediaType2 = viewModel.contentType;
                PlayerManager playerManager = viewModel.playerManager;
                if (zBooleanValue) {
                    playerManager.pausePlayer(mediaType2);
                } else {
                    playerManager.playPlayer(mediaType2);
                    viewModel.ccVisibleFlow.k(null, Boolean.FALSE);
                }
                viewModel.requestRefresh();
                unit = Unit.INSTANCE;
                break;
            default:
                VodPlayerViewModel viewModel2 = this.viewModel;
                // The new mute value is the inverse of the current flag. For example, a flag of
                // true leads to setPlayerMuted(type, false).
                boolean z = !((Boolean) viewModel2.muteHolder.enabledFlow.getValue()).booleanValue();
                viewModel2.playerManager.setPlayerMuted(viewModel2.contentType, z);
                viewModel2.requestRefresh();
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
