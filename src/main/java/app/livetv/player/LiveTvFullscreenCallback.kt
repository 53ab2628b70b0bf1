/*
 * Maps a numeric action id to one step on the live TV fullscreen activity: clearing a pending
 * picture-in-picture entry, finishing, resuming, retrying the stream or entering
 * picture-in-picture. Any other id only clears the pending entry.
 */
package app.livetv.player

import app.player.MediaType2
import app.util.PipUtils
import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity

class LiveTvFullscreenCallback(
    private val activity: LiveTvFullscreenActivity,
    private val actionId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> { activity.pendingPipEntry.value = false; PipUtils.release(activity.pipManager.host) }
            // Finishes only while in picture-in-picture, and otherwise does nothing.
            1 -> if (activity.isInPictureInPictureMode) activity.finish()
            2 -> activity.viewModel.resumePlayer()
            3 -> activity.viewModel.playerManager.retryPlayer(MediaType2.LIVE_TV)
            4 -> activity.finish()
            5 -> activity.tryEnterPip()
            else -> { activity.pendingPipEntry.value = false }
        }
    }
}
