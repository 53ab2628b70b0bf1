package app.compose.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.player.PlayerManager
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity

/**
 * The VOD player's fullscreen button: the embedded player opens on the whole screen in the VOD player activity (the
 * player marked fullscreen first, as the live TV panel does); on the whole screen it closes that activity again.
 */
class FullscreenPlayerAction(
    private val isFullscreen: Boolean,
    private val playerManager: PlayerManager,
    private val viewModel: VodPlayerViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (isFullscreen) {
            (context as? Activity)?.finish()
        } else {
            playerManager.enterFullscreen(viewModel.contentType) { context.startActivity(Intent(context, VODPlayerActivity::class.java)) }
        }
    }
}
