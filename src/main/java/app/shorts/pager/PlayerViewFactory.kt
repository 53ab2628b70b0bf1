/*
 * Serves as the factory and the update lambda of an AndroidView that hosts a PlayerView. Both
 * paths attach the player or detach it according to attachPlayer, and store the view in shared
 * state so other code can reach it.
 */
package app.shorts.pager

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

// Mode 0 updates an existing view, any other mode creates a new one
class PlayerViewFactory(
    val attachPlayer: Boolean,
    val player: Player,
    val viewState: MutableState<PlayerView?>,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        when (mode) {
            0 -> {
                val playerView = p1 as PlayerView

                // Assigning null detaches the view from the player, so this item shows no video.
                playerView.player = if (attachPlayer) player else null

                viewState.value = playerView
                // Update results are ignored, so Unit is returned. Only the create path returns
                // the view.
                return Unit
            }
            else -> {
                val playerView = PlayerView(p1 as Context)

                // The built-in controls are off and content is not kept after a player reset.
                // Video is fitted inside the view without cropping.
                playerView.useController = false
                playerView.setKeepContentOnPlayerReset(false)
                playerView.player = if (attachPlayer) player else null
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

                viewState.value = playerView
                return playerView
            }
        }

    }

}
