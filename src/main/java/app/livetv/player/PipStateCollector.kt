/*
 * Passes each (live, buffering) pair to the activity's picture-in-picture manager, so its actions
 * match the live TV player's state.
 */
package app.livetv.player

import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity
import app.player.MediaType2

class PipStateCollector(private val activity: LiveTvFullscreenActivity) {
    suspend fun emit(t: Pair<Boolean, Boolean>) {
                val (live, buffering) = t
                activity.pipManager.updatePipActions(live, MediaType2.LIVE_TV, buffering)
    }
}
