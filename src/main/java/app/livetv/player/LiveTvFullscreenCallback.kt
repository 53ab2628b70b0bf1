package app.livetv.player

import app.player.MediaType2
import app.util.PipUtils
import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity

class LiveTvFullscreenCallback(
    private val activity: LiveTvFullscreenActivity,
    private val actionId: Int
) : Function0<Unit> {
    /**
     * actionId selects one action per instance. Any id outside 0–5 only clears pendingPipEntry.
     */
    override fun invoke() {
        val a = activity
        when (actionId) {
            0 -> { a.pendingPipEntry.value = false; PipUtils.release(a.pipManager.host) }
            // Finishes only while in picture-in-picture mode. Otherwise a no-op.
            1 -> if (a.isInPictureInPictureMode) a.finish()
            2 -> a.viewModel.resumePlayer()
            3 -> a.viewModel.playerManager.retryPlayer(MediaType2.LIVE_TV)
            4 -> a.finish()
            5 -> a.tryEnterPip()
            else -> { a.pendingPipEntry.value = false }
        }
    }
}
