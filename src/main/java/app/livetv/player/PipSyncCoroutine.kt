/*
 * Combines the view model's playing and buffering flows into pairs and hands each to
 * PipStateCollector. A newer pair cancels an unfinished update.
 */
package app.livetv.player

import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class PipSyncCoroutine(private val activity: LiveTvFullscreenActivity) {
    suspend fun run() {
            activity.viewModel.run { combine(livePlayerFlow, bufferingFlow, ::Pair) }.collectLatest(PipStateCollector(activity)::emit)
    }
}
