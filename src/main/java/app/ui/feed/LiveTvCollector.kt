/*
 * Mirrors the player's live TV and picture-in-picture flags into the watch content state each time
 * either one changes.
 */
package app.ui.feed

import app.player.MediaType2
import app.ui.watch.WatchUiContent
import kotlinx.coroutines.flow.combine

internal suspend fun WatchViewModel.collectLiveTv() {
    val liveTvFlow = playerManager.observePlayerStatus(MediaType2.LIVE_TV)
    val pipFlow = playerManager.pipStateFlow
    combine(liveTvFlow, pipFlow) { isLiveTv, isPip -> isLiveTv to isPip }
        .collect { (isLiveTv, isPip) ->
            val current = mutableUiState.value
            // While loading or in error the emission is dropped, and the next change reapplies
            // both flags.
            if (current is WatchUiContent) {
                mutableUiState.value = current.copy(
                    content = current.content.copy(isLiveTvEnabled = isLiveTv, isPipEnabled = isPip)
                )
            }
        }
}
