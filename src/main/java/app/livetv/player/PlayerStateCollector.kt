/*
 * Passes each playing value of the live TV player to KeepScreenOnCoroutine. collectLatest cancels
 * a call still running when a newer value arrives.
 */
package app.livetv.player

import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity
import kotlinx.coroutines.flow.collectLatest

class PlayerStateCollector(private val activity: LiveTvFullscreenActivity) {
    suspend fun run() {
            activity.viewModel.livePlayerFlow.collectLatest { KeepScreenOnCoroutine(activity, null).invoke(it, null) }
    }
}
