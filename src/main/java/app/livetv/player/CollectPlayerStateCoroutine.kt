/*
 * Passes each live TV loading-state value to ClosedCaptionsSyncCoroutine and keeps one BooleanRef
 * across emissions, so each call can see the previous value.
 */
package app.livetv.player

import app.player.MediaType2
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.Ref

internal suspend fun CollectPlayerStateCoroutine2(viewModel: LiveTvPlayerViewModel) {
    val wasEnabled = Ref.BooleanRef()
    viewModel.playerManager.observeLoadingState(MediaType2.LIVE_TV).collectLatest { value ->
        ClosedCaptionsSyncCoroutine(value, wasEnabled, viewModel)
    }
}
