/*
 * Unmutes live TV when the observed flag goes from true to false while the player is fullscreen,
 * then stores the flag for the next call.
 */
package app.livetv.player

import app.player.MediaType2
import kotlin.jvm.internal.Ref

internal suspend fun ClosedCaptionsSyncCoroutine(
    value: Boolean,
    wasEnabled: Ref.BooleanRef,
    viewModel: LiveTvPlayerViewModel,
) {
    val wasEnabled2 = wasEnabled.element
    if (wasEnabled2 && !value && viewModel.playerManager.fullscreen) {
        viewModel.playerManager.setMuted(MediaType2.LIVE_TV, false)
    }
    wasEnabled.element = value
}
