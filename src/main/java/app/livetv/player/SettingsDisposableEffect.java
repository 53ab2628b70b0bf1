/*
 * Cleanup run when the owning composable leaves composition. Unless retainPlayer is set, it stops
 * the live TV player when the captured manager reports it inactive. In every case it then calls
 * showPlayer for live TV on the view model's manager.
 */
package app.livetv.player;

import androidx.compose.runtime.DisposableEffectResult;

import app.player.MediaType2;
import app.player.PlayerManager;

public final class SettingsDisposableEffect implements DisposableEffectResult {

    public final boolean retainPlayer;

    public final PlayerManager playerManager;

    public final LiveTvPlayerViewModel viewModel;

    public SettingsDisposableEffect(LiveTvPlayerViewModel viewModel, PlayerManager playerManager, boolean z) {
        this.retainPlayer = z;
        this.viewModel = viewModel;
        this.playerManager = playerManager;
    }

    @Override
    public final void dispose() {
        LiveTvPlayerViewModel liveTvPlayerViewModel = this.viewModel;
        boolean z = this.retainPlayer;
        // Stop and show go to the view model's manager, while the inactivity check uses the
        // manager captured at construction. The code does not require these to be the same object.
        PlayerManager playerManager2 = liveTvPlayerViewModel.getPlayerManager();
        // For example, with retainPlayer false and an inactive player it stops and then shows.
        // With retainPlayer true it only shows, whatever the player's state.
        if (!z && LiveTvPlayerScreen.isPlayerInactive(this.playerManager)) {
            playerManager2.stopPlayer(MediaType2.LIVE_TV);
        }
        playerManager2.showPlayer(MediaType2.LIVE_TV);
    }
}
